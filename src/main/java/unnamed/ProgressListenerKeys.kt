/*
 * Defines attribute keys for upload and download progress listeners and a BodyProgress client
 * plugin whose two hooks read the listener under each key from request or response attributes.
 */
package unnamed

import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.util.AttributeKey

internal val uploadProgressKey: AttributeKey<r77> = AttributeKey("UploadProgressListenerAttributeKey")

internal val downloadProgressKey = AttributeKey<r77>("DownloadProgressListenerAttributeKey")

internal val bodyProgressPlugin =
    createClientPlugin(name = "BodyProgress") {
        on(d7) { request, _ ->
            yo5.a(request.d().a(uploadProgressKey))
            null
        }

        on(c7) { response ->
            yo5.a(response.r0().e().attributes.a(downloadProgressKey))
            null
        }
    }
