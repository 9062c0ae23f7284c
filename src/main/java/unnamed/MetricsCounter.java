/*
 * Counts ticks, successes and failures in three separate counters and keeps the clock time of the
 * latest tick. recordTick bumps the total and stamps the time, while recordResult bumps only
 * success or failure.
 */
package unnamed;

public final class MetricsCounter {
    public static final Factory FACTORY = new Factory() {
        @Override
        public MetricsCounter create() {
            return new MetricsCounter(TimeSource.SYSTEM);
        }
    };
    public final LongCounter failureCount = LongCounters.create();
    public final TimeSource clock;
    /**
     * Volatile so readers on other threads see the latest stamp.
     */
    public volatile long lastTimestamp;
    public final LongCounter successCount = LongCounters.create();
    public final LongCounter totalCount = LongCounters.create();

    public interface Factory {
        MetricsCounter create();
    }

    public MetricsCounter(TimeSource clock) {
        this.clock = clock;
    }

    public void recordResult(boolean success) {
        if (success) {
            this.successCount.add(1L);
        } else {
            this.failureCount.add(1L);
        }
    }

    public void recordTick() {
        this.totalCount.add(1L);
        this.lastTimestamp = this.clock.now();
    }
}
