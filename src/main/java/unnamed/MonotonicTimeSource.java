/*
 * Measures elapsed time with System.nanoTime, counted from the moment the class was initialized.
 * Marks are nanosecond offsets from startNanos, and subtracting or adding marks goes through
 * SaturatingMath helpers with the nanosecond unit.
 */
package unnamed;

public final class MonotonicTimeSource {
    public static final MonotonicTimeSource INSTANCE = new MonotonicTimeSource();
    // Reference point taken when the class is initialized.
    public static final long startNanos = System.nanoTime();

    public long currentMark() {
        return ((TimeMarkSource.ValueMark) null).fromNanos(elapsedNanos());
    }

    public final long elapsedNanos() {
        return System.nanoTime() - startNanos;
    }

    public final long elapsedSince(long mark) {
        // Passes the current offset and the given mark to the saturating difference helper.
        return SaturatingMath.saturatingDiff(elapsedNanos(), mark, ChronoUnits.NANOSECONDS);
    }

    public final long addNanos(long mark, long nanos) {
        return SaturatingMath.saturatingAdd(mark, nanos, ChronoUnits.NANOSECONDS);
    }

    @Override
    public String toString() {
        return "TimeSource(System.nanoTime())";
    }
}
