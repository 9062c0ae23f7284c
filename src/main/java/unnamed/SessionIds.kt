/*
 * Gives one id for the whole process: the UUID is created once, when the object is first used, and
 * every get returns that same id.
 */
package unnamed

import java.util.UUID

/**
 * The analytics session id stamped on events (AnalyticsEvents): one random id per app process, so
 * the events of one run can be grouped.
 */
object SessionIds {
    private val current: String = UUID.randomUUID().toString()

    @JvmStatic
    fun get(): String = current
}
