/*
 * Fetches the header logo bitmap named in the UI config through the screen's downloader; with no
 * logo URL it returns null without downloading.
 */
package com.selmemex.mobilesdk.ui.activity

import android.graphics.Bitmap
import com.selmemex.mobilesdk.model.configuration.UiConfig

class HeaderLogoLoader(private val config: UiConfig, private val screen: ParentHomeScreen) {

    suspend fun load(): Bitmap? {
            val headerLogoUrl = config.headerLogoUrl
            return if (headerLogoUrl == null) {
                null
            } else {
                screen.downloadBitmapOf(headerLogoUrl)
            }

    }
}
