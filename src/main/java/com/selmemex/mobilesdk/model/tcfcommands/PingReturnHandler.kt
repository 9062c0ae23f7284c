/*
 * Answers the TCF ping command. executeCommand builds consent preferences and a database from the
 * given context. For a PingReturnCallback it then launches a coroutine on Dispatchers.IO that
 * gathers the SDK status, the TC string, stored CMP values and the vendor count into a PingReturn
 * and hands it to the callback.
 */
package com.selmemex.mobilesdk.model.tcfcommands

import android.content.Context
import androidx.preference.PreferenceManager
import com.selmemex.mobilesdk.ActivityStateTracker
import com.selmemex.mobilesdk.SdkStatus
import com.selmemex.mobilesdk.database.DatabaseManager
import com.selmemex.mobilesdk.lrcallbacks.tcfcommands.PingReturnCallback
import com.selmemex.mobilesdk.storage.ConsentPreferences
import com.selmemex.mobilesdk.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PingReturnHandler {

    private suspend fun getPingReturn(db: DatabaseManager?, sp: ConsentPreferences?): PingReturn {
        // False both when the stored value isn't 1 and when no preferences exist.
        val gdprApplies = sp?.gdprApplies() == 1
        // Loaded only when the tracker's status string equals the LOADED enum name.
        val cmpLoaded = ActivityStateTracker.ActivityStateTrackerInstance.status==SdkStatus.LOADED.name
        val cmpStatus: String = ActivityStateTracker.ActivityStateTrackerInstance.status
        val tcfString: String? = ActivityStateTracker.ActivityStateTrackerInstance.tcString
        val tcfApiVersion = 2.toString()
        // These and the vendor count stay null when executeCommand received a null context.
        val cmpId = sp?.cmpId()
        val cmpVersion = sp?.cmpVersion()
        val vendorCount = db?.vendorCount()
        val vendorListVersion = sp?.vendorListVersion()

        return PingReturn(gdprApplies, cmpLoaded, cmpStatus, tcfString, tcfApiVersion,  cmpId, cmpVersion, vendorCount, vendorListVersion)
    }


    fun executeCommand(callback: Any?, context: Context?) {
        val sp = context?.let {
            ConsentPreferences(
                    PreferenceManager.getDefaultSharedPreferences(it.applicationContext),
                    ActivityStateTracker.ActivityStateTrackerInstance.context?.applicationContext?.getSharedPreferences("com.selmemex.mobilesdk.preferences",Context.MODE_PRIVATE)
            )
        }
        val db = context?.let {
            DatabaseManager(it.applicationContext)
        }
        (callback as? PingReturnCallback)?.run {
            // A fresh scope per call; executeCommand returns at once and the callback runs later
            // on an IO worker thread.
            CoroutineScope(Dispatchers.IO).launch {
                invoke(getPingReturn(db, sp))
            }
            return
        }?: let {
            // A callback of another type is only logged and receives no result.
            Logger.e(
                    this,
                    "__tcfapi: pingReturn unexpected callback type."
            )
            return
        }
    }

}
