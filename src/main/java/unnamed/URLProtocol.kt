package unnamed

import java.io.Serializable

/**
 * [URLProtocol] represents an URL scheme. It encapsulates common URL protocol features such as [name] and [defaultPort].
 *
 * Commonly used protocols are under this [companion] object. Custom URL protocol may be created with
 * `URLProtocol(name, port)` constructor or with a [URLProtocol.Companion.fromName].
 *
 * Note: custom scheme [name] should have lowercase characters.
 */
public class URLProtocol(public val name: String, public val defaultPort: Int) : Serializable {
    init {
        // Rejects any name with an uppercase character; fromName lowercases first, so it never
        // trips this check.
        require(name.all { it.lowercaseChar() == it }) { "All characters should be lower case" }
    }

    override fun equals(other: Any?): Boolean =
        this === other ||
            other is URLProtocol && name == other.name && defaultPort == other.defaultPort

    /**
     * Combines the same two fields that equals compares, so equal protocols always hash alike.
     */
    override fun hashCode(): Int {
        return name.hashCode() * 31 + defaultPort.hashCode()
    }

    override fun toString(): String = "URLProtocol(name=$name, defaultPort=$defaultPort)"

    public companion object {
        /**
         * Hypertext transfer protocol - cleartext
         */
        public val HTTP: URLProtocol = URLProtocol("http", 80)

        /**
         * Hypertext transfer protocol - encrypted
         */
        public val HTTPS: URLProtocol = URLProtocol("https", 443)

        /**
         * Web socket protocol - cleartext
         */
        public val WS: URLProtocol = URLProtocol("ws", 80)

        /**
         * Web socket protocol - encrypted
         */
        public val WSS: URLProtocol = URLProtocol("wss", 443)

        /**
         * SOCKS proxy protocol
         */
        public val SOCKS: URLProtocol = URLProtocol("socks", 1080)

        /**
         * Declared after the five constants because companion properties initialize in order;
         * placed earlier, the list would hold nulls.
         */
        private val protocolsByName: Map<String, URLProtocol> =
            listOf(HTTP, HTTPS, WS, WSS, SOCKS).associateBy { it.name }

        /**
         * @return known or creates custom scheme URL protocol instance for specified [name]
         */
        public fun fromName(name: String): URLProtocol {
            // Lookup is case-insensitive: "HTTPS" returns the shared HTTPS instance. An unknown
            // name such as "ftp" gets a new instance with defaultPort 0.
            val lowerName = name.lowercase()
            return protocolsByName[lowerName] ?: URLProtocol(lowerName, 0)
        }

        /**
         * @return a map of name to protocol for initialized URL protocol instances for commonly used schemes.
         */
        public fun values(): Map<String, URLProtocol> = protocolsByName
    }
}
