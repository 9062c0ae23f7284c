/*
 * Clock that reports the current wall-clock time by turning System.currentTimeMillis into a
 * kotlinx-datetime Instant.
 */
package unnamed;

public final class SystemTimeSource implements kotlinx.datetime.Clock {

    public static final SystemTimeSource INSTANCE = new SystemTimeSource();

    @Override
    public kotlinx.datetime.Instant now() {
        return kotlinx.datetime.Instant.Companion.fromEpochMilliseconds(java.lang.System.currentTimeMillis());
    }
}
