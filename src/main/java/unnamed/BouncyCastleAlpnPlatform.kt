/*
 * Reads and sets the ALPN application protocol on Bouncy Castle JSSE sockets, using OkHttp's
 * Platform helper to turn protocols into their names. Whether the provider is present is checked
 * once in the companion, and the factory there creates a new instance on each call.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import org.bouncycastle.jsse.BCSSLSocket

class BouncyCastleAlpnPlatform : tw8 {
    override fun a(): Boolean = bouncyCastleAvailable

    override fun b(socket: SSLSocket): Boolean = false

    override fun c(socket: SSLSocket): String? {
        // The cast is unchecked, so a socket that is not a BCSSLSocket throws ClassCastException.
        val applicationProtocol = (socket as BCSSLSocket).applicationProtocol
        // If the value of applicationProtocol is not present: null or the empty string.
        if (applicationProtocol.isNullOrEmpty()) {
            return null
        }

        return applicationProtocol
    }

    override fun d(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        if (b(socket)) {
            val sslSocket = socket as BCSSLSocket
            val parameters = sslSocket.parameters
            // The protocol names go into the socket's parameters, which are then stored back with
            // setParameters.
            parameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
            sslSocket.setParameters(parameters)
        }
    }

    companion object {
        val bouncyCastleAvailable: Boolean =
            try {
                // With initialize set to false the class is only located and its static
                // initializers do not run; a missing class gives false instead of an error.
                Class.forName(
                    "org.bouncycastle.jsse.provider.BouncyCastleJsseProvider",
                    false,
                    javaClass.classLoader,
                )
                true
            } catch (e: ClassNotFoundException) {
                false
            }

        val factory =
            object : s32.a {
                override fun b(sslSocket: SSLSocket): Boolean = bouncyCastleAvailable && false

                override fun c(sslSocket: SSLSocket): tw8 {
                    return BouncyCastleAlpnPlatform()
                }
            }
    }
}
