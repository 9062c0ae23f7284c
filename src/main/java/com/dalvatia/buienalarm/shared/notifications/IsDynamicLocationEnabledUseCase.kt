/*
 * Answers from the saved locations through DynamicLocationReader; nothing is cached here.
 */
package com.dalvatia.buienalarm.shared.notifications

import unnamed.DynamicLocationReader

/**
 * True when the user follows the phone's location (a dynamic location is saved) with
 * notifications on for it, so that position updates are worth sending to the alert server.
 */
class IsDynamicLocationEnabledUseCase(
    private val locations: DynamicLocationReader,
) {
    /**
     * Operator invoke, so callers write useCase(); each call reads the locations again.
     */
    operator fun invoke(): Boolean = locations.isDynamicLocationEnabled()
}
