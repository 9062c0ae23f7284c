/*
 * Sends the device to the alert server through NotificationRepository, stores the returned id as
 * an analytics user property, and logs both outcomes.
 */
package com.dalvatia.buienalarm.shared.notifications

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager
import unnamed.Logger
import unnamed.NotificationRepository
import unnamed.RecoverableException

/**
 * Registers the device (its push token and profile) with the alert server and returns the
 * subscriber id the server gave it.
 */
class RegisterDeviceUseCase(
    private val repository: NotificationRepository,
    private val analytics: AnalyticsManager,
    private val logger: Logger,
) {
    suspend operator fun invoke(device: RegisterDevice): String {
        logger.d { "registering device for notifications" }
        try {
            val subscriberId = repository.registerDevice(device)
            // The server id is kept as a user property so analytics can be matched with the
            // alerts the server sent to this device.
            analytics.setProperty(NOTIFICATION_SERVER_ID_PROPERTY, subscriberId)
            logger.d { "device registered as $subscriberId" }
            return subscriberId
        } catch (e: RecoverableException) {
            logger.e(e) { "failed to register device" }
            throw e
        }
    }

    /**
     * The property name is public, so other code can read or set the same user property.
     */
    companion object {
        const val NOTIFICATION_SERVER_ID_PROPERTY = "notification_server_id"
    }
}
