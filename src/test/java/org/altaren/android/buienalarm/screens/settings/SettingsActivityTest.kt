/*
 * Tests SettingsActivity with its GeneralSettingsFragment. It checks that list choices are stored
 * through SettingsDataStore and applied to the AppCompat locales and night mode, that the feedback
 * email carries the app's data, and that the FAQ and privacy policy links open their pages. choose
 * sets a ListPreference the way its list dialog would, so the fragment's change listener runs
 * first and can reject the value. The email test first writes a messaging token into Firebase's
 * own stores, so the email can read it without a network. tearDown restores the process-wide
 * AppCompat theme and locale defaults and stops Koin.
 */
package org.altaren.android.buienalarm.screens.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.dalvatia.buienalarm.shared.models.MapUnit
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.dalvatia.buienalarm.shared.models.TemperatureUnit
import com.dalvatia.buienalarm.shared.models.WindUnit
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.model.StaticLocation
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * These are the default shared preferences that the fragment writes to and that
     * SettingsDataStore reads from.
     */
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    @After
    fun tearDown() {
        // AppCompatDelegate keeps these settings in statics that outlive the test's application,
        // so they are reset to keep later tests out of dark mode and the German locale.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        stopKoin()
    }

    private fun openSettings(): Pair<SettingsActivity, GeneralSettingsFragment> {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        val fragment = activity.supportFragmentManager
            .findFragmentById(R.id.settings_container) as GeneralSettingsFragment
        return activity to fragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** What the list dialog does when an entry is picked. */
    private fun GeneralSettingsFragment.choose(key: String, value: String) {
        val preference = findPreference<ListPreference>(key)!!
        // callChangeListener returns false when the listener rejects the value; the value is then
        // not stored, just as the dialog would leave it.
        if (preference.callChangeListener(value)) preference.value = value
        idle()
    }

    @Test
    fun unitsLanguageAndThemeChosenInSettingsAreStoredAndApplied() {
        val (_, fragment) = openSettings()
        // SettingsDataStore reads the same preferences, so every choice below can be checked
        // through it right away.
        val settings = SettingsDataStore(preferences)

        fragment.choose(SettingsKeys.KEY_PREFERENCE_TEMP_TYPE, "fahrenheit")
        // The stored "km/h" must come back from windUnit as KilometersPerHour.
        fragment.choose(SettingsKeys.KEY_PREFERENCE_WIND_TYPE, "km/h")
        fragment.choose(SettingsKeys.KEY_PREFERENCE_MAP_STYLE, "satelliet")
        assertEquals(TemperatureUnit.Fahrenheit, settings.temperatureUnit)
        assertEquals(WindUnit.KilometersPerHour, settings.windUnit)
        assertEquals(MapUnit.Satellite, settings.mapUnit)

        fragment.choose(SettingsKeys.KEY_PREFERENCE_LANGUAGE, "de")
        assertEquals("de", settings.language)
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())

        fragment.choose(SettingsKeys.KEY_PREFERENCE_THEME, "dark")
        assertEquals("dark", preferences.getString(SettingsKeys.KEY_PREFERENCE_THEME, null))
        // The stored "dark" must switch AppCompat to MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    /**
     * A device that registered for push keeps its messaging token in Firebase's token store; the
     * email reads it from there (no messaging server is reachable here).
     */
    private fun registeredForPush(token: String) {
        // Only the file's existence matters here; it is created empty.
        File(ContextCompat.getNoBackupFilesDir(context), "com.google.android.gms.appid-no-backup").createNewFile()
        @Suppress("DEPRECATION")
        val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        // The entry stores the installed versionCode and the current time along with the token.
        val entry = JSONObject().put("token", token).put("appVersion", appVersion)
            .put("timestamp", System.currentTimeMillis()).toString()
        context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
            .putString("|T|${context.getString(R.string.gcm_defaultSenderId)}|*", entry).commit()
        // Firebase keeps its apps, and messaging its token store, in statics that outlive each
        // test's application; start afresh over this one so messaging reads this test's store.
        FirebaseMessaging::class.java.getDeclaredField("store").apply { isAccessible = true }.set(null, null)
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(context)
    }

    @Test
    fun feedbackEmailCarriesTheAppsData() {
        registeredForPush("push-token-1")
        GlobalContext.get().get<BuienalarmDatabase>().putStaticLocation(StaticLocation().apply {
            id = -1L
            title = "Utrecht"
            city = "Utrecht"
            countryCode = "NL"
            latitude = 52.09
            longitude = 5.12
        })
        val (activity, fragment) = openSettings()
        fragment.findPreference<Preference>(context.getString(R.string.preference_key_email))!!
            .performClick()

        var intent: Intent? = null
        // The email is opened asynchronously, so the loop idles the looper on each turn to deliver
        // posted results, and sleeps only while nothing has started yet, for up to 10 seconds.
        val deadline = System.currentTimeMillis() + 10_000
        while (intent == null && System.currentTimeMillis() < deadline) {
            idle()
            intent = shadowOf(activity).nextStartedActivity
            if (intent == null) Thread.sleep(50)
        }
        assertNotNull("no feedback email was opened", intent)
        assertEquals(Intent.ACTION_SENDTO, intent!!.action)
        assertEquals(Uri.parse("mailto:"), intent.data)
        assertArrayEquals(arrayOf("feedback@mail.example"), intent.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Rain Alarm feedback", intent.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = intent.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body must begin with the do_not_remove_text string, followed by the app, version,
        // token and location lines.
        assertTrue(body, body.startsWith(context.getString(R.string.do_not_remove_text)))
        assertTrue(body, body.contains("App: Rain Alarm"))
        assertTrue(body, body.contains("App version: 4.31.0 (3676)"))
        assertTrue(body, body.contains("Token: push-token-1"))
        assertTrue(body, body.contains("Utrecht"))
    }

    @Test
    fun faqAndPrivacyPolicyOpenTheirPages() {
        val (activity, fragment) = openSettings()
        // Each pair holds a preference key and the URL resource its click must open with
        // ACTION_VIEW.
        for ((key, url) in listOf(R.string.preference_key_faq to R.string.faq_url,
                R.string.preference_key_privacy_policy to R.string.privacy_policy_url)) {
            fragment.findPreference<Preference>(context.getString(key))!!.performClick()
            // nextStartedActivity takes the intent out of the queue, so the second pass sees only
            // the intent its own click started.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(Uri.parse(context.getString(url)), intent.data)
        }
    }
}
