/*
 * Holds calendar fields with no time zone and builds them from an instant. Days since the epoch
 * are shifted to a March-based count, then split into year, month and day, and the leftover
 * seconds give the time of day.
 */
package unnamed

import kotlinx.datetime.Instant

/**
 * A local date and time without a time zone, in the proleptic Gregorian calendar.
 */
public class UnboundLocalDateTime(
  public val year: Int,
  public val month: Int,
  public val day: Int,
  public val hour: Int,
  public val minute: Int,
  public val second: Int,
  public val nanos: Int,
)
{
  public override fun toString(): String
  {
    return "UnboundLocalDateTime(" +
           "$year-$month-$day $hour:$minute:$second.$nanos)"
  }

  public companion object
  {
    public fun fromTimestamp(instant: Instant): UnboundLocalDateTime
    {
      val epochSecond = instant.epochSeconds
      // floorDiv and mod keep pre-1970 instants correct: second -1 gives day -1 and second 86399,
      // which is 23:59:59.
      val epochDay = epochSecond.floorDiv(86400L)
      val secondOfDay = epochSecond.mod(86400L).toInt()
      // Days counted from 0000-03-01
      var zeroDay = epochDay + 719468L

      // Negative days are moved into a positive 400-year cycle
      var cycleYears = 0L
      if (zeroDay < 0)
      {
        val cycles = (epochDay + 719469L) / 146097L - 1L
        cycleYears = cycles * 400L
        zeroDay += -cycles * 146097L
      }

      // Estimates the year, then steps back one year if the estimate overshoots. For epoch day 0,
      // zeroDay 719468 gives year 1969 and day of year 306.
      var yearEstimate = (400L * zeroDay + 591L) / 146097L
      var dayOfYear = zeroDay - (365L * yearEstimate + yearEstimate / 4L - yearEstimate / 100L + yearEstimate / 400L)
      if (dayOfYear < 0)
      {
        yearEstimate--
        dayOfYear = zeroDay - (365L * yearEstimate + yearEstimate / 4L - yearEstimate / 100L + yearEstimate / 400L)
      }
      yearEstimate += cycleYears

      // Months are counted from March here
      val marchDayOfYear = dayOfYear.toInt()
      // Continuing epoch day 0, marchMonth 10 gives month 1 and day 1. January and February count
      // toward the next year, so the year becomes 1970.
      val marchMonth = (marchDayOfYear * 5 + 2) / 153
      val month = (marchMonth + 2) % 12 + 1
      val day = marchDayOfYear - (marchMonth * 306 + 5) / 10 + 1
      val year = (yearEstimate + marchMonth / 10).toInt()
      val hour = secondOfDay / 3600
      val secondOfHour = secondOfDay - hour * 3600
      val minute = secondOfHour / 60
      val second = secondOfHour - minute * 60

      return UnboundLocalDateTime(year, month, day, hour, minute, second, instant.nanosecondsOfSecond)
    }
  }
}
