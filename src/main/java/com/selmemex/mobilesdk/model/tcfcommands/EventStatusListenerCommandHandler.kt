/*
 * Keeps a registry of TCF event listeners. addListener accepts a TcDataCallback for version 2 or
 * lower and builds consent preferences and a database from the Context passed as parameter. It
 * then reads the current TC data, tags it with a generated listener id and answers the callback at
 * once. Later, notify reads the TC data again for each registered id and pushes it to that
 * callback. removeListener drops an id from both maps, but only ids that the same instance added.
 */
package com.selmemex.mobilesdk.model.tcfcommands

import android.content.Context
import androidx.preference.PreferenceManager
import com.selmemex.mobilesdk.ActivityStateTracker
import com.selmemex.mobilesdk.database.DatabaseManager
import com.selmemex.mobilesdk.lrcallbacks.tcfcommands.RemoveListenerCallback
import com.selmemex.mobilesdk.lrcallbacks.tcfcommands.TcDataCallback
import com.selmemex.mobilesdk.storage.ConsentPreferences
import com.selmemex.mobilesdk.util.IdGenerator
import com.selmemex.mobilesdk.util.Logger

/**
 * Listeners added through addListener go into the instance map localCallbackList and into the
 * shared companion map callbackList, which notify walks.
 */
class EventStatusListenerCommandHandler {

    companion object {
        /**
         * Shared by every instance and keyed by listener id; an entry leaves it only through
         * removeListener on the instance that added it.
         */
        private var callbackList: MutableMap<String, TcDataCallback> = mutableMapOf<String, TcDataCallback>()
        suspend fun notify(
            success: Boolean,
            databaseManager: DatabaseManager?,
            sharedPreferencesStorage: ConsentPreferences?
        ) {
            // Missing storage ends notify silently, before anything is logged.
            databaseManager ?: return

            sharedPreferencesStorage ?: return
            Logger.d(
                this,
                "__tcfapi: Event happened, callbacks notified"
            )

            // The log above is written even for a failed event; only success == true reaches the
            // callbacks.
            if(!success) return
            callbackList.forEach {
                /* Iterate through the associated list and send all the updates on event */
                TCDataHandler().getTcData(databaseManager, sharedPreferencesStorage)?.apply {
                    listenerId = it.key
                }.let { tcData ->
                    it.value.invoke(tcData, true)
                }
            }
        }
    }

    /**
     * Ids added by this instance; removeListener accepts only keys found here.
     */
    private var localCallbackList: MutableMap<String, TcDataCallback> = mutableMapOf<String, TcDataCallback>()

    suspend fun addListener(
        version: Int,
        callBack: Any?,
        parameter: Any?
    ) {
        // Any version above 2 is rejected with only a log, and the callback is not answered.
        if(!(version <= 2)) {
            Logger.e(
                this,
                "__tcfapi: version is not supported."
            )
            return
        }
        (callBack as? TcDataCallback)?.run callback@{
            // Assigned only on the path that reaches the final invoke; every failure path returns
            // from addListener first.
            lateinit var tcData: TCData
            ActivityStateTracker.ActivityStateTrackerInstance.run {
                // Storage is built only while the tracker holds a context; otherwise it stays null
                // and the check below fails.
                var preferences: ConsentPreferences? =
                    context?.let {
                        ConsentPreferences(
                            PreferenceManager.getDefaultSharedPreferences(parameter as? Context),
                            ActivityStateTracker.ActivityStateTrackerInstance.context?.applicationContext?.getSharedPreferences(
                                "com.selmemex.mobilesdk.preferences",
                                Context.MODE_PRIVATE
                            )
                        )
                    }

                var databaseManager: DatabaseManager? =
                    context?.let {
                        DatabaseManager(parameter as Context)
                    }

                if(preferences==null || databaseManager==null){
                    this@callback.invoke(null, false)
                    Logger.e(
                        this@EventStatusListenerCommandHandler,
                        "Unable to access local storage."
                    )
                    // run is inline, so this return leaves addListener itself and the final invoke
                    // never runs.
                    return
                }

                TCDataHandler().getTcData(databaseManager, preferences)?.apply {
                    // Generate unique id and set it to listener id.
                    listenerId = IdGenerator.generate()
                    // Only a non-null TC result registers the listener; the caller learns the id
                    // through tcData.listenerId.
                    localCallbackList[listenerId!!] = this@callback
                    callbackList[listenerId!!] = this@callback
                }.let {
                    // A null result from getTcData is reported with invoke(null, false).
                    if (it == null) {
                        this@callback.invoke(null, false)
                        return
                    }
                    tcData = it
                }
            }
            // Success path: the caller gets the TC data with its new listenerId and true.
            invoke(tcData, true)
        } ?: run {
            // A callback of another type is only logged and never answered.
            Logger.e(
                this,
                "__tcfapi: getTCFData unexpected callback type."
            )
        }
    }

    fun removeListener(
        version: Int,
        callback: Any?,
        parameter: Any?
    ){
        if(!(version <= 2)) {
            Logger.e(
                this,
                "__tcfapi: version no supported."
            )
            return
        }
        (callback as? RemoveListenerCallback)?.run {
            // A non-String parameter is treated like a missing key.
            val key = parameter as? String
            //check if key is null or not.
            if (key == null) {
                this.invoke(false)
                Logger.e(
                    this@EventStatusListenerCommandHandler,
                    "__tcfapi: key for event listener is null."
                )
                return@run
            }
            // An id present only in the shared map, because another instance added it, is not
            // found here and gets false.
            if (localCallbackList.containsKey(key)) {
                localCallbackList.remove(key)
                callbackList.remove(key)
                invoke(true)
                return@run
            }
            this.invoke(false)
            Logger.e(
                this@EventStatusListenerCommandHandler,
                "__tcfapi: callback with passed id doesn't exist."
            )
        } ?: run {
            Logger.e(
                this,
                "__tcfapi: removeEventListener unexpected callback type."
            )
            return
        }
    }
}
