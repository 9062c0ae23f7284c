/*
 * Instant arithmetic that respects a time zone. Date-based units are applied through the local
 * date-time at the instant's offset, and time-based units work on epoch seconds and nanoseconds.
 * Range failures surface as DateTimeError, while the plusTimeBased and nanosBetween helpers
 * saturate on overflow instead. requireValidInstant is used as a guard, both before and after
 * time-based additions.
 */
package unnamed;

public abstract class TimePointMath {

   /**
    * The conversion only checks range: it throws a DateTimeError when the instant has no local
    * date-time in the zone, and otherwise the instant is returned unchanged.
    */
   public static final EpochInstant requireValidInstant(EpochInstant instant, ZoneContext zone) {
      toLocalDateTime(instant, zone);
      return instant;
   }

   public static final int compareInstants(EpochInstant first, EpochInstant second, ZoneContext zone) {
      // The whole-day difference is clamped into the int range to give the comparison result.
      return MathUtil.clampToInt(DurationOps.until(first, second, ChronoUnit.Companion.day(), zone));
   }

   public static final EpochInstant plusAmountUnsanitized(EpochInstant instant, int value, ChronoUnit unit, ZoneContext zone) {
      return DurationOps.plus(instant, value, unit, zone);
   }

   public static final EpochInstant plusTimeBased(EpochInstant instant, long value, ChronoUnit.TimeUnit2 unit) {
      EpochInstant clamped;
      try {
         // The value times the unit's nanoseconds is divided by 1,000,000,000 to get whole seconds
         // plus leftover nanoseconds; 3 units of 500,000,000 ns give 1 second and 500,000,000 ns.
         LongPair parts = MathUtil.multiplyAndDivide(value, unit.getNanoseconds(), 1000000000L);
         long seconds = parts.first();
         long nanos = parts.second();
         Duration.Companion durationCompanion = Duration.Companion;
         return instant.plus(DurationFactory.toDuration(seconds, ChronoUnits.SECONDS)).plus(DurationFactory.toDuration(nanos, ChronoUnits.NANOSECONDS));
      } catch (ArithmeticException e) {
         // on overflow, saturate to the largest or smallest representable instant
         clamped = ((EpochInstant.Companion) null).fromEpochSeconds$default(EpochInstant.Companion, value > 0L ? Long.MAX_VALUE : Long.MIN_VALUE, 0L, 2, null);
      } catch (IllegalArgumentException e) {
         // The same saturation applies when plus rejects a result that lies outside the instant
         // range.
         clamped = ((EpochInstant.Companion) null).fromEpochSeconds$default(EpochInstant.Companion, value > 0L ? Long.MAX_VALUE : Long.MIN_VALUE, 0L, 2, null);
      }
      return clamped;
   }

   public static final EpochInstant plusAmount(EpochInstant instant, long value, ChronoUnit unit, ZoneContext zone) {
      try {
         // The original offset is passed back to toInstant, so a local time that is ambiguous
         // after a date shift keeps the offset the instant started with.
         if (unit instanceof ChronoUnit.DateUnit) {
            ZoneOffsetHolder offset = ConversionUtil.offsetAt(instant, zone);
            return ConversionUtil.toInstant(plusLocalDate(toLocalDateTimeAt(instant, offset), value, (ChronoUnit.DateUnit)unit), zone, offset);
         }

         if (!(unit instanceof ChronoUnit.TimeUnit2)) {
            // Only date and time unit kinds are handled; any other kind is rejected here.
            throw new UnsupportedOperationError();
         }

         // The instant is checked before the addition and again after it, so a result outside the
         // zone's convertible range fails here as well.
         return requireValidInstant(DurationOps.plusTimeBased(requireValidInstant(instant, zone), value, (ChronoUnit.TimeUnit2)unit), zone);
      } catch (ArithmeticException e) {
         // Arithmetic and range failures from any branch above are rethrown as DateTimeError with
         // the cause attached.
         throw new DateTimeError("Arithmetic overflow when adding to an Instant", e);
      } catch (IllegalArgumentException e) {
         throw new DateTimeError("Boundaries of Instant exceeded when adding a value", e);
      }
   }

   public static final LocalDateTimeValue plusLocalDate(LocalDateTimeValue dateTime, long value, ChronoUnit.DateUnit unit) {
      return LocalDateMath.of(LocalDateOps.plus(dateTime.getDate(), value, unit), dateTime.getTime());
   }

   public static final LocalDateTimeValue toLocalDateTime(EpochInstant instant, ZoneContext zone) {
      return toLocalDateTimeAt(instant, ConversionUtil.offsetAt(instant, zone));
   }

   public static final LocalDateTimeValue toLocalDateTimeAt(EpochInstant instant, ZoneOffsetHolder offset) {
      try {
         return ConversionUtil.toLocalDateTime(instant, offset);
      } catch (IllegalArgumentException e) {
         throw new DateTimeError("Can not convert instant " + instant + " to LocalDateTime to perform computations", e);
      }
   }

   public static final long nanosBetween(EpochInstant start, EpochInstant end, ChronoUnit.TimeUnit2 unit) {
      try {
         // Computes (secondsDiff × 1,000,000,000 + nanosDiff) / unitNanos; from 10 s 0 ns to 12 s
         // 500,000,000 ns in milliseconds gives 2,500,000,000 / 1,000,000 = 2500.
         return MathUtil.multiplyAddAndDivide(end.getEpochSeconds() - start.getEpochSeconds(), 1000000000L, end.getNanosecondsOfSecond() - start.getNanosecondsOfSecond(), unit.getNanoseconds());
      } catch (ArithmeticException e) {
         long saturated;
         // The direction of the saturated result follows the order of the two instants.
         if (start.compareTo(end) < 0) {
            saturated = Long.MAX_VALUE;
         } else {
            saturated = Long.MIN_VALUE;
         }

         return saturated;
      }
   }

   public static final long untilAmount(EpochInstant start, EpochInstant end, ChronoUnit unit, ZoneContext zone) {
      if (unit instanceof ChronoUnit.DateUnit) {
         LocalDateTimeValue startDateTime = toLocalDateTime(start, zone);
         LocalDateTimeValue endDateTime = toLocalDateTime(end, zone);
         EpochInstant endDateAtStartTime = ConversionUtil.toInstant(LocalDateMath.of(endDateTime.getDate(), startDateTime.getTime()), zone, ConversionUtil.offsetAt(start, zone));
         // one day less (or more) when the end date at the start's time overshoots the end
         int correction;
         // From Jan 1 18:00 to Jan 3 09:00, Jan 3 at 18:00 is past the end, so the correction of
         // -1 counts to Jan 2 and gives one day.
         if (end.compareTo(start) > 0 && endDateAtStartTime.compareTo(end) > 0) {
            correction = -1;
         } else if (end.compareTo(start) < 0 && endDateAtStartTime.compareTo(end) < 0) {
            correction = 1;
         } else {
            correction = 0;
         }

         return LocalDateOps.until(startDateTime.getDate(), LocalDateMath.plus(endDateTime.getDate(), correction, ChronoUnit.Companion.day()), (ChronoUnit.DateUnit)unit);
      }

      if (unit instanceof ChronoUnit.TimeUnit2) {
         // Both instants must convert in the zone before the time-based difference is taken,
         // matching the guard used in plusAmount.
         requireValidInstant(start, zone);
         requireValidInstant(end, zone);
         return DurationOps.untilTimeBased(start, end, (ChronoUnit.TimeUnit2)unit);
      }

      // Only date and time unit kinds reach a result; the return after this call exists only to
      // give the method a value.
      Guard.unreachable();
      return 0L;
   }
}
