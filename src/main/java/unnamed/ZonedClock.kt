/*
 * Binds an offset source to a zone, by default the source's own zone.
 */
package unnamed

import java.time.ZoneId

class ZonedClock(private val source: ZoneOffsetHolder, id: ZoneId) : ZoneContext(id) {

    constructor(source: ZoneOffsetHolder) : this(source, source.zoneId())

    companion object
}
