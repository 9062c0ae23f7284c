/*
 * Gives the current instant and today's date through an interface, so callers can be handed
 * another clock; SystemClock reads the device clock.
 */
package unnamed

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

interface TimeProvider {
    fun now(): Instant
    /** Today in the device's time zone. */
    fun todayDate(): LocalDate
}

/** The device clock. */
class SystemClock : TimeProvider {
    override fun now(): Instant = Clock.System.now()
    /**
     * The time zone is read on each call, so a change of zone shows in the next date returned.
     */
    override fun todayDate(): LocalDate = Clock.System.todayIn(TimeZone.currentSystemDefault())
}
