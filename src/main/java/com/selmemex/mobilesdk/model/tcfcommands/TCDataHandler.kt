package com.selmemex.mobilesdk.model.tcfcommands

import android.content.Context
import androidx.preference.PreferenceManager
import com.selmemex.mobilesdk.ActivityStateTracker
import com.selmemex.mobilesdk.consentstring.ConsentStringParser
import com.selmemex.mobilesdk.database.DatabaseManager
import com.selmemex.mobilesdk.lrcallbacks.tcfcommands.TcDataCallback
import com.selmemex.mobilesdk.preferences.ConsentPreferences
import com.selmemex.mobilesdk.util.IconResourceMap
import com.selmemex.mobilesdk.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles the getTCData command of the TCF CMP API.
 */
internal class TCDataHandler {

    /**
     * Parse the vendor or purpose consents into a Map keyed by the 1-based ID.
     * Eg: consentString = 101 -> {"1" : true}, {"2" : false}, {"3" : true}
     */
    fun parseBinary(
        binaryString: String?,
        filteredIds: IntArray? = null
    ): Map<String, Boolean> = when {
        // Null and empty input give an empty map before the filter is looked at, so filtered IDs
        // get no entries.
        binaryString.isNullOrEmpty() -> mapOf()

        // Only the requested IDs appear in the result; an ID beyond the string's length maps to
        // false instead of throwing. The length check must stay ahead of the index, since ID 0
        // would otherwise reach index -1.
        filteredIds?.isNotEmpty() == true -> filteredIds.associate { id ->
            id.toString() to ((id <= binaryString.length) && binaryString[id - 1] == '1')
        }

        else -> binaryString.mapIndexed { index, char -> (index + 1).toString() to (char == '1') }.toMap()
    }

    /**
     * Reads the allowed-vendors or disclosed-vendors segment of the stored TC string, as chosen by
     * isAllowed. A missing string or segment yields an empty map.
     */
    private suspend fun parseOOBData(
        isAllowed: Boolean,
        filteredIds: IntArray?,
        databaseManager: DatabaseManager?,
        sharedPreferences: ConsentPreferences?
    ): Map<String, Boolean> = sharedPreferences?.tcString()
        ?.let { ConsentStringParser().parse(it) }
        ?.let { if (isAllowed) it.allowedVendors() else it.disclosedVendors() }
        ?.vendorIds()
        ?.let { idsSet ->
            when {
                // An empty out-of-band segment gives an empty map even when filter IDs were
                // passed, so requested vendors are left out instead of reported as false.
                idsSet.isEmpty() -> emptyMap()

                filteredIds?.isNotEmpty() == true -> filteredIds.associate { id ->
                    id.toString() to idsSet.contains(id)
                }

                else -> databaseManager?.loadVendorIds()
                    ?.associate { id ->
                        id.toString() to idsSet.contains(id)
                    }
            }
        } ?: emptyMap()

    /**
     * Publisher restrictions data found according to the CMP api.
     *
     * @param filteredIds if not null, will filter the result according to this parameter
     * @return A Map of Maps in which the top level key is the id of a publisher purpose
     * and the second level key string representation of a vendor id, with restriction int as value,
     * Eg: "1" : {"2": 1, "1": 0}
     */
    fun parsePublisherRestrictions(
        filteredIds: IntArray?,
        sharedPreferences: ConsentPreferences?
    ): Map<String, Map<String, Int>> = sharedPreferences?.tcString()
        ?.let { ConsentStringParser().parse(it) }
        ?.publisherRestrictions()
        ?.entries()
        ?.takeIf { it.isNotEmpty() }
        ?.associate { entry ->
            entry.purposeId.toString() to (entry.vendors
                ?.filter { filteredIds == null || it.toInt() in filteredIds }
                ?.associate {
                    // A missing restriction type falls back to 3
                    it.toInt().toString() to (entry.restrictionType ?: 3)
                } ?: emptyMap())
        }
                ?: emptyMap()

    /**
     * Fetch a TC Data object and pass it to the callback.
     *
     * Data included according to the CMP api.
     *
     * @param callback TCF Api callback.
     * @param ids optional list of integers.
     * @param context Android context.
     */
    suspend fun executeCommand(callback: Any?, ids: Any?, context: Context?) {
        val consentPreferences = context?.let {
            // Two preference stores are combined: the app's default preferences and the SDK's
            // named file. The latter comes from the tracker's current context and is null when no
            // context is tracked.
            ConsentPreferences(
                PreferenceManager.getDefaultSharedPreferences(it.applicationContext),
                ActivityStateTracker.instance.context()?.applicationContext
                    ?.getSharedPreferences("com.selmemex.mobilesdk.preferences", Context.MODE_PRIVATE)
            )
        }

        val databaseManager = context?.let { DatabaseManager(it.applicationContext) }

        // The callback type is checked only after preferences and the database manager have been
        // created, so a wrong type still creates both before returning.
        val tcDataCallback = callback as? TcDataCallback ?: return Logger.error(this, "__tcfapi: getTCFData unexpected callback type.")

        // A gdprApplies of -1 stops the command without invoking the callback, so the caller gets
        // no response at all.
        if (consentPreferences?.gdprApplies() == -1) {
            Logger.error(this, "__tcfapi: GDPR applies is unknown.")
            return
        }

        val integers = ids as? IntArray

        when {
            // A missing, non-IntArray or empty ids argument is treated as a request for unfiltered
            // data.
            integers.isNullOrEmpty() -> getTcData(databaseManager, consentPreferences)
                .apply {
                    // Success is reported as true even when getTcData returned null after a
                    // parsing error.
                    tcDataCallback(this, true)
                    Logger.debug(this@TCDataHandler, "__tcfapi: Sent callback for getTCFData.")
                }

            // Any ID of zero or below rejects the whole request: the callback gets null with
            // success false, and no data is built.
            integers.any { it <= 0 } -> null
                .apply {
                    tcDataCallback(this, false)
                    Logger.error(this@TCDataHandler, "__tcfapi: Invalid number found in getTCData parameters.")
                }

            else -> getTcData(databaseManager, consentPreferences, integers)
                .apply {
                    tcDataCallback(this, true)
                    Logger.debug(this@TCDataHandler, "__tcfapi: Sent callback for filtered getTCFData.")
                }
        }
    }

    /**
     * Fetch a TCData object using the given params.
     *
     * @param databaseManager local database the vendor ids are read from.
     * @param sharedPreferences consent preferences containing consent text in raw form.
     * @param filter optional filter for finer control over the data extracted from the consent text.
     * @return TCData object, properly formatted.
     */
    suspend fun getTcData(
        databaseManager: DatabaseManager?,
        sharedPreferences: ConsentPreferences?,
        filter: IntArray? = null
    ): TCData? {
        val tcString = sharedPreferences?.tcString()
        val cmpId = sharedPreferences?.cmpId()
        val cmpVersion = IconResourceMap.instance.cmpVersion()
        val gdprApplies = sharedPreferences?.gdprApplies() == 1

        // When GDPR does not apply, or is unknown, the result carries only the CMP identifiers and
        // version 2, with every consent field null.
        if (!gdprApplies) {
            return TCData(
                null, 2, cmpId, cmpVersion, gdprApplies, null, null,
                null, null, null, null, null, null, null, null, null, null, null
            )
        }

        val activityStateTracker = ActivityStateTracker.instance
        // Always reported as service-specific.
        val isServiceSpecific = true
        val eventStatus = activityStateTracker.eventStatus()
        val cmpStatus = activityStateTracker.cmpStatus()
        val useNonStandardStacks = sharedPreferences?.useNonStandardStacks() == 1
        val publisherCC = sharedPreferences?.publisherCountryCode()
        val purposeOneTreatment = sharedPreferences?.purposeOneTreatment() == 1
        var tcData: TCData? = null

        // Any parsing failure is logged and leaves the result null.
        withContext(Dispatchers.IO) {
            try {
                val oobAllowedVendors = parseOOBData(true, filter, databaseManager, sharedPreferences)
                val oobDisclosedVendors = parseOOBData(false, filter, databaseManager, sharedPreferences)

                val outOfBand = OutOfBand(
                    oobAllowedVendors,
                    oobDisclosedVendors
                )

                withContext(Dispatchers.Default) {
                    val publisherCustomConsents = PairConsents(
                        parseBinary(sharedPreferences?.publisherCustomConsents()),
                        parseBinary(sharedPreferences?.publisherCustomLegitimateInterests())
                    )

                    val pubRestrictions = parsePublisherRestrictions(filter, sharedPreferences)

                    val vendor = Publisher(
                        parseBinary(sharedPreferences?.publisherConsents()),
                        parseBinary(sharedPreferences?.publisherLegitimateInterests()),
                        publisherCustomConsents,
                        pubRestrictions
                    )

                    val purpose = PairConsents(
                        parseBinary(sharedPreferences?.purposeConsents()),
                        parseBinary(sharedPreferences?.purposeLegitimateInterests())
                    )

                    // Only vendor consents, vendor legitimate interests, out-of-band vendors and
                    // publisher restrictions are filtered; purpose and publisher maps always hold
                    // every position.
                    val vendorConsents = parseBinary(sharedPreferences?.vendorConsents(), filter)

                    val vendorLeg = parseBinary(sharedPreferences?.vendorLegitimateInterests(), filter)

                    val vendorInterests = PairConsents(vendorConsents, vendorLeg)

                    val specialFeats = parseBinary(sharedPreferences?.specialFeatureOptIns())

                    val atpString = sharedPreferences?.additionalConsent()

                    tcData = TCData(
                        tcString,
                        2,
                        cmpId,
                        cmpVersion,
                        gdprApplies,
                        eventStatus,
                        cmpStatus,
                        isServiceSpecific,
                        useNonStandardStacks,
                        publisherCC,
                        purposeOneTreatment,
                        outOfBand,
                        purpose,
                        vendorInterests,
                        specialFeats,
                        vendor,
                        "",
                        atpString
                    )
                }
            } catch (e: Exception) {
                Logger.error(this, "Get TCData parsing error: ${e.localizedMessage}.")
            }
        }

        return tcData
    }
}
