/*
 * Checks notification permission first, then asks NotificationRepository for a test push, and
 * reports the outcome as a Result instead of throwing.
 */
package com.dalvatia.buienalarm.shared.notifications

import unnamed.Logger
import unnamed.NotificationRepository
import unnamed.PermissionRequester
import unnamed.PermissionState
import unnamed.RecoverableException

/**
 * Asks the alert server to push a test notification to this device. Without notification
 * permission nothing is sent, since the notification could not be shown.
 */
class SendTestNotificationUseCase(
    private val repository: NotificationRepository,
    private val permissionRequester: PermissionRequester,
    private val logger: Logger,
) {
    /**
     * Three outcomes, so the screen can tell a missing permission from a failed request.
     */
    enum class Result { Sent, PermissionMissing, RequestFailed }

    suspend operator fun invoke(): Result {
        // Any state other than Granted counts as missing, and the server is not contacted.
        if (permissionRequester.request() != PermissionState.Granted) {
            logger.d { "test notification not sent: notification permission missing" }
            return Result.PermissionMissing
        }
        return try {
            repository.sendTestNotification()
            logger.d { "test notification requested" }
            Result.Sent
        } catch (e: RecoverableException) {
            logger.e(e) { "failed to request test notification" }
            Result.RequestFailed
        }
    }
}
