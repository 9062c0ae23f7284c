package unnamed

import unnamed.Logger
import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager
import com.dalvatia.buienalarm.shared.features.notifications.analytics.NotificationStatusTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Manager for the push notification permission.
 *
 * Android only has one permission state, but we make a distinction between:
 *
 * - notSet: the permission has not been determined yet
 * - userDenied: the user has denied the permission the last time that it was asked
 * - osDenied: the permission is denied, but not by the user's last answer
 */
internal class NotificationPermissionManager(
    private val settings: NotificationSettings,
    private val analytics: AnalyticsManager,
    private val permissionRequester: PermissionRequester,
    private val permissionChecker: PermissionChecker,
    private val scope: CoroutineScope,
    private val logger: Logger,
) : NotificationStatusTracker {
    /**
     * Serializes requestPermission so two overlapping requests cannot interleave the read of
     * settings.status with the write in applyStatus.
     */
    private val mutex = Mutex()

    /**
     * The asked flag is stored before either branch, so it is set even when the user refuses.
     */
    override fun onPermissionResult(granted: Boolean) {
        settings.permissionAsked = true
        if (granted) {
            // A grant is re-resolved through the requester and checker, because a granted
            // permission can still map to Disabled.
            requestPermissionAsync()
        } else {
            // A refusal from the prompt is recorded directly as UserDenied without querying the OS
            // again.
            applyStatus(NotificationStatus.UserDenied)
        }
    }

    override fun requestPermissionAsync() {
        scope.launch {
            requestPermission()
        }
    }

    suspend fun requestPermission() {
        mutex.withLock {
            val permissionState = permissionRequester.request()

            val status =
                when (permissionState) {
                    PermissionState.Granted -> {
                        if (permissionChecker.isEnabled()) {
                            NotificationStatus.Enabled
                        } else {
                            NotificationStatus.Disabled
                        }
                    }
                    PermissionState.NotDetermined -> NotificationStatus.NotSet
                    PermissionState.Denied -> {
                        // Denied keeps UserDenied only if the stored status already says so; any
                        // other earlier status becomes OsDenied.
                        val previousStatus = settings.status
                        if (previousStatus == NotificationStatus.UserDenied) {
                            NotificationStatus.UserDenied
                        } else {
                            NotificationStatus.OsDenied
                        }
                    }
                }

            applyStatus(status)
        }
    }

    /**
     * Writes, logs and reports only on change, so repeating the same status sends no duplicate
     * analytics event.
     */
    fun applyStatus(status: NotificationStatus) {
        if (status != settings.status) {
            settings.status = status
            logger.info("Setting notification_status ${status.value}")
            analytics.setPropertyEntry(NotificationStatusChanged(status))
        }
    }
}
