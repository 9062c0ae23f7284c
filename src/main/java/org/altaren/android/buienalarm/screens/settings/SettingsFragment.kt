/*
 * Builds the general settings screen from an XML preference resource and sends clicks on six
 * preferences to the settings view model or the consent coordinator. The view model replies to
 * some clicks through two event streams, which this fragment collects only while its view is at
 * least started. Email data becomes a mailto send intent, and a test-notification error becomes an
 * alert dialog. onResume and onPause tell the view model when the screen is shown or hidden, and
 * the abstract class leaves the concrete fragment to a subclass.
 */
package org.altaren.android.buienalarm.screens.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.dalvatia.buienalarm.shared.consent.ConsentCoordinator
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.activity.BaseActivity
import unnamed.ConsentViewModel

abstract class SettingsFragment : PreferenceFragmentCompat() {
    val settingsViewModel: SettingsViewModel by viewModel()
    /**
     * Resolved from Koin as a ConsentViewModel but used only through its ConsentCoordinator type.
     */
    private val consentCoordinator: ConsentCoordinator by viewModel<ConsentViewModel>()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_general, rootKey)

        // findPreference returns null when the key is missing from the inflated XML, and the safe
        // call then sets no listener; returning true marks the click as handled.
        findPreference<Preference>(getString(R.string.preference_key_privacy_settings))?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                // The cast throws ClassCastException if the host activity is not a BaseActivity.
                consentCoordinator.updateConsent(requireActivity() as BaseActivity)
                true
            }

        findPreference<Preference>(getString(R.string.preference_key_email))?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                settingsViewModel.onEmailPreferenceClicked()
                true
            }

        findPreference<Preference>(getString(R.string.preference_key_faq))?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                settingsViewModel.onFaqPreferenceClicked()
                // Returning false lets the preference's own default click handling run after the
                // view model is told.
                false
            }

        findPreference<Preference>(getString(R.string.preference_key_privacy_policy))?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                settingsViewModel.onPrivacyPolicyPreferenceClicked()
                false
            }

        // This key comes from SettingsKeys rather than a string resource, so the constant must
        // match the key used in preferences_general.
        findPreference<Preference>(SettingsKeys.KEY_PREFERENCE_LANGUAGE)?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                settingsViewModel.onLanguagePreferenceClicked()
                false
            }

        findPreference<Preference>(getString(R.string.preference_key_test_notification))?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                settingsViewModel.onTestNotificationClicked()
                true
            }
    }

    override fun onPause() {
        super.onPause()
        settingsViewModel.onScreenDisappear()
    }

    override fun onResume() {
        super.onResume()
        settingsViewModel.onScreenShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // repeatOnLifecycle stops collecting when the view drops below STARTED and starts
            // again when it returns, so no event is handled while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                settingsViewModel.emailDataEvent.collect { data ->
                    val intent = Intent(Intent.ACTION_SENDTO).apply {
                        // ACTION_SENDTO with a bare mailto URI limits handlers to email apps, and
                        // EXTRA_EMAIL takes a String array even for one recipient.
                        this.data = Uri.parse("mailto:")
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(data.recipientEmail))
                        putExtra(Intent.EXTRA_SUBJECT, data.subject)
                        putExtra(Intent.EXTRA_TEXT, data.body)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No email app is installed; nothing can handle the request.
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                settingsViewModel.testNotificationErrorEvent.collect { error ->
                    val (titleRes, messageRes) = when (error) {
                        SettingsViewModel.TestNotificationError.PermissionMissing -> R.string.alertdialog_notification_permission_title to R.string.alertdialog_notification_permission_message
                        SettingsViewModel.TestNotificationError.RequestFailed -> R.string.test_push_notification_fail_title to R.string.test_push_notification_fail_message
                    }
                    AlertDialog.Builder(requireContext(), R.style.PopupAlertDialogTheme)
                        .setTitle(titleRes)
                        .setMessage(messageRes)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
            }
        }
    }
}
