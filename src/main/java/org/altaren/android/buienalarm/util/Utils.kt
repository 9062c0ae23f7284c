/*
 * Reads the PPID from its own private preferences file and writes a new one only when none is
 * stored. The function is synchronized, so concurrent first calls cannot each store a different
 * ID.
 */
package org.altaren.android.buienalarm.util

import android.content.Context
import org.altaren.android.buienalarm.BuienalarmApplication
import unnamed.SdkSetup
import java.util.UUID

/** The preferences file and key in which the ads library keeps the PPID (see PPIDContentProvider). */
private const val PPID_PREFERENCES = "ppid"
private const val PPID_KEY = "dalvatia.network.ads.ppid"

/**
 * The Publisher Provided ID sent with ad requests: a random identifier of this installation, with
 * no personal data in it. It is created on first use and stored where
 * `dalvatia.network.ads.ppid.PPIDContentProvider` serves it from, so both give the same ID.
 */
@Synchronized
fun getPPID(): String {
    // Prefers SdkSetup's context once it is initialized, else the application's.
    val context = if (SdkSetup.isInitialized()) SdkSetup.getContext() else BuienalarmApplication.getContext()
    val preferences = context.getSharedPreferences(PPID_PREFERENCES, Context.MODE_PRIVATE)
    // A stored empty string counts as missing and is replaced.
    preferences.getString(PPID_KEY, null)?.takeIf { it.isNotEmpty() }?.let { return it }

    // 32 hex characters: Google asks for an alphanumeric PPID of 22 to 150 characters.
    val ppid = UUID.randomUUID().toString().replace("-", "")
    // apply() updates memory at once, so the next call returns this ID even before the disk write
    // finishes.
    preferences.edit().putString(PPID_KEY, ppid).apply()
    return ppid
}
