/*
 * Reports the notification permission state and whether notifications are enabled. It uses OS
 * checks and a saved flag that records whether the permission was already asked.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/** State of the notification permission as the OS reports it. */
enum class PermissionState { Granted, NotDetermined, Denied }

/** Reports the notification permission state; on Android it cannot prompt by itself. */
interface PermissionRequester {
    suspend fun request(): PermissionState
}

/** Whether notifications can actually be shown (the app's notifications switch). */
interface PermissionChecker {
    fun isEnabled(): Boolean
}

/**
 * Before Android 13 the permission is part of the install, so it is always granted. From 13 on,
 * a permission that is not granted counts as denied once it has been asked, and as not yet
 * determined before that.
 */
class AndroidNotificationPermissionRequester(
    private val context: Context,
    private val settings: NotificationSettings,
) : PermissionRequester {
    override suspend fun request(): PermissionState = when {
        // TIRAMISU is Android 13; below it the state is Granted without any check.
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> PermissionState.Granted
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED -> PermissionState.Granted
        // The saved permissionAsked flag is what tells Denied from NotDetermined, since the OS
        // check here only tells granted or not.
        settings.permissionAsked -> PermissionState.Denied
        else -> PermissionState.NotDetermined
    }
}

class AndroidNotificationPermissionChecker(
    private val context: Context,
) : PermissionChecker {
    /**
     * Reflects the app-level notification switch, which a user can turn off even when the
     * permission is granted.
     */
    override fun isEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
