/*
 * Stores a loaded global vendor list and refreshes the home screen if the configuration has
 * already arrived, mirroring ConfigurationCallback through the two shared flags.
 */
package com.selmemex.mobilesdk.ui.activity

import com.selmemex.mobilesdk.ConfigStore
import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.lrcallbacks.LRGlobalVendorListCallback
import com.selmemex.mobilesdk.model.VendorList
import com.selmemex.mobilesdk.util.logError
import kotlin.jvm.internal.Ref

class VendorListCallback(
    private val vendorListLoaded: Ref.BooleanRef,
    private val configLoaded: Ref.BooleanRef,
    private val screen: ParentHomeScreen
) : LRGlobalVendorListCallback {
    override fun invoke(vendorList: VendorList?, error: Error?) {
        if (vendorList != null) {
            // Setting this flag lets ConfigurationCallback refresh the screen if the configuration
            // arrives later.
            vendorListLoaded.element = true
            ConfigStore.setVendorList(vendorList)
            ConfigStore.refreshVendorList()
            if (configLoaded.element) {
                screen.refreshScreen()
            }
        } else {
            logError(this, "Get globalVendorList error: ${error}")
        }
    }
}
