/*
 * Builds a feedback email whose body adds device and app diagnostics below a localized notice
 * text. It first suspends for the messaging token, then reads the stored locations, the Google
 * Play services version and the purchase user id. All of these go into one formatted body.
 */
package org.altaren.android.buienalarm.screens.settings

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import com.google.firebase.messaging.FirebaseMessaging

import dalvatia.network.billing.IAPClient

import java.util.Locale

import kotlinx.coroutines.tasks.await

import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.db.BuienalarmDatabase

import unnamed.Logger

class BuildFeedbackEmailUseCaseImpl(
    private val context: Context,
    private val database: BuienalarmDatabase,
    private val iapClient: IAPClient,
    private val firebaseMessaging: FirebaseMessaging
) : BuildFeedbackEmailUseCase {

    override suspend fun invoke(): FeedbackEmailData {
        // Suspends until the token task completes. If the task fails, await throws and no email
        // data is built.
        val firebaseToken = firebaseMessaging.token.await()
        // The whole list is turned into text with toString, so its format depends on the list and
        // element types.
        val allLocations = database.getAllLocationsWithoutFakeDynamicLocation().toString()
        // Stays 0 when the services package is not installed, so the body then reports "GMS
        // version: 0".
        var gmsVersion = 0
        try {
            gmsVersion = context.packageManager
                .getPackageInfo("com.google.android.gms", 0)
                .versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.instance().logException(e)
        }
        val rcId = iapClient.appUserId()
        // The default locale is used for formatting, so %d renders the version with that locale's
        // digits. Arguments fill the placeholders in order: the notice text, app name, version
        // name and code, release, services version, manufacturer and product, token, user id, then
        // locations.
        val body = String.format(
            Locale.getDefault(),
            "%s\n" +
                    "--------------------------------\n" +
                    "App: %s\n" +
                    "App version: %s (%s)\n" +
                    "Android version: %s\n" +
                    "GMS version: %d\n" +
                    "Hardware model: %s %s\n" +
                    "Token: %s\n" +
                    "RC ID: %s\n" +
                    "Locations: %s",
            context.getString(R.string.do_not_remove_text),
            context.getString(R.string.app_name),
            "4.31.0",
            3676,
            Build.VERSION.RELEASE,
            gmsVersion,
            Build.MANUFACTURER,
            Build.PRODUCT,
            firebaseToken,
            rcId,
            allLocations
        )
        // The subject is the app name followed by " feedback".
        return FeedbackEmailData(
            "feedback@mail.example",
            "${context.getString(R.string.app_name)} feedback",
            body
        )
    }
}
