/*
 * Forwards a latitude/longitude pair to the notification repository, with debug logs around the
 * call that include the raw coordinates.
 */
package com.dalvatia.buienalarm.shared.notifications

import unnamed.Logger
import unnamed.NotificationRepository
import unnamed.RecoverableException

public class UpdateDynamicLocationUseCase(
    private val repository: NotificationRepository,
    private val logger: Logger,
) {
    public suspend fun updateLocation(latitude: Double, longitude: Double) {
        logger.d { "updating dynamic location to ($latitude, $longitude)" }
        try {
            repository.updateLocation(latitude = latitude, longitude = longitude)
            logger.d { "dynamic location updated successfully" }
        } catch (e: RecoverableException) {
            logger.e(e) { "failed to update dynamic location" }
            // Rethrowing after logging means the caller still sees the failure; only
            // RecoverableException gets the error log.
            throw e
        }
    }
}
