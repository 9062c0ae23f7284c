/*
 * Asks the notification repository to unsubscribe, passing an empty list, with debug logs before
 * and after the call. A RecoverableException is logged as an error and rethrown to the caller,
 * while any other exception passes through without being logged.
 */
package com.dalvatia.buienalarm.shared.notifications

import unnamed.Logger
import unnamed.NotificationRepository
import unnamed.RecoverableException

public class UnsubscribeNotificationsUseCase(
    private val repository: NotificationRepository,
    private val logger: Logger,
) {
    /** Called as a function by SyncNotificationsWorker; same as [unsubscribeAll]. */
    public suspend operator fun invoke(): Unit = unsubscribeAll()

    public suspend fun unsubscribeAll() {
        logger.d { "unsubscribing from all notifications" }
        try {
            repository.unsubscribe(emptyList())
            logger.d { "notifications unsubscribed successfully" }
        } catch (e: RecoverableException) {
            logger.e(e) { "failed to unsubscribe from notifications" }
            throw e
        }
    }
}
