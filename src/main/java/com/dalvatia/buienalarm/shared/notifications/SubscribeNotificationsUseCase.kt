/*
 * Reads the notification subscriptions of the saved locations and sends them to the server in one
 * call, logging how many there are.
 */
package com.dalvatia.buienalarm.shared.notifications

import unnamed.DynamicLocationReader
import unnamed.Logger
import unnamed.NotificationRepository
import unnamed.RecoverableException

/**
 * Sends the server the alert subscriptions of every saved location that has notifications on; the
 * list replaces what the server had, so locations switched off or deleted stop getting alerts.
 */
class SubscribeNotificationsUseCase(
    private val repository: NotificationRepository,
    private val logger: Logger,
    private val locations: DynamicLocationReader,
) {
    suspend operator fun invoke() {
        // An empty list is still sent, so the server ends up with no subscriptions.
        val subscriptions = locations.notificationSubscriptions()
        logger.d { "subscribing to notifications for ${subscriptions.size} locations" }
        try {
            repository.subscribe(subscriptions)
            logger.d { "notifications subscribed successfully" }
        } catch (e: RecoverableException) {
            logger.e(e) { "failed to subscribe to notifications" }
            // Rethrown after logging, so the caller still sees the failure.
            throw e
        }
    }
}
