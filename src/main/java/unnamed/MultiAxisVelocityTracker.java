/*
 * Estimates two-dimensional pointer velocity by splitting each packed position into x and y
 * samples. These go to two independent axis trackers that share the Lsq2 strategy. processEvent
 * picks one of two paths from a flag. The legacy path rebuilds positions by accumulating deltas
 * into currentOffset, while the history path feeds original positions directly and uses
 * lastEventTime to judge lift-offs. calculateVelocity asks each axis tracker for its component and
 * packs the pair.
 */
package unnamed;

import java.util.List;

public final class MultiAxisVelocityTracker implements PointerVelocityTracker {
    /**
     * Read only by the history path; resetTracking sets it back to 0.
     */
    public long lastEventTime;
    public final AxisVelocityTracker.Strategy estimationMethod = AxisVelocityTracker.Strategy.Lsq2;
    public final AxisVelocityTracker xTracker = new AxisVelocityTracker(false, this.estimationMethod, 1, null);
    public final AxisVelocityTracker yTracker = new AxisVelocityTracker(false, this.estimationMethod, 1, null);
    /**
     * Running position used only by the legacy path; a down event re-seeds it from the event's
     * position.
     */
    public long currentOffset = PackedOffset.Companion.getZero();

    @Override // unnamed.PointerVelocityTracker
    public long calculateVelocity(long maximumVelocity) {
        // Both components must exceed zero, so a value such as (100, 0) is rejected.
        boolean positive = PackedVelocity.getX(maximumVelocity) > 0.0F && PackedVelocity.getY(maximumVelocity) > 0.0F;
        if (!positive) {
            InlineErrors.throwIllegalArgument("maximumVelocity should be a positive value. You specified=" + PackedVelocity.format(maximumVelocity));
        }
        // Each axis tracker receives only its own component of the maximum.
        return VelocityPacking.pack(this.xTracker.calculateVelocity(PackedVelocity.getX(maximumVelocity)), this.yTracker.calculateVelocity(PackedVelocity.getY(maximumVelocity)));
    }

    @Override // unnamed.PointerVelocityTracker
    public void addPosition(long timeMillis, long position) {
        // The packed position holds x in the high 32 bits and y in the low 32 bits.
        this.xTracker.addDataPoint(timeMillis, Float.intBitsToFloat((int) (position >> 32)));
        this.yTracker.addDataPoint(timeMillis, Float.intBitsToFloat((int) (position & 4294967295L)));
    }

    @Override // unnamed.PointerVelocityTracker
    public void resetTracking() {
        this.xTracker.resetTracking();
        this.yTracker.resetTracking();
        this.lastEventTime = 0L;
    }

    @Override // unnamed.PointerVelocityTracker
    public void processEvent(PointerChange event, long positionOffset) {
        if (VelocityFlags.useHistory()) {
            processEventWithHistory(event, positionOffset);
        } else {
            processLegacyEvent(event, positionOffset);
        }
    }

    public final void processLegacyEvent(PointerChange event, long positionOffset) {
        if (PointerChanges.changedToDown(event)) {
            this.currentOffset = event.getPosition();
            resetTracking();
        }
        long previousPosition = event.getPreviousPosition();
        List changes = event.getHistorical();
        int size = changes.size();
        for (int i = 0; i < size; i++) {
            HistoricalChange change = (HistoricalChange) changes.get(i);
            // Adds the change since the previous sample to the running offset. positionOffset is
            // applied only to the recorded value and is never accumulated.
            this.currentOffset = PackedOffset.plus(this.currentOffset, PackedOffset.minus(change.getPosition(), previousPosition));
            previousPosition = change.getPosition();
            addPosition(change.getUptimeMillis(), PackedOffset.plus(this.currentOffset, positionOffset));
        }
        // The current position closes the chain after the historical samples, so samples are added
        // in the order the event gives them.
        this.currentOffset = PackedOffset.plus(this.currentOffset, PackedOffset.minus(event.getPosition(), previousPosition));
        addPosition(event.getUptimeMillis(), PackedOffset.plus(this.currentOffset, positionOffset));
    }

    public final void processEventWithHistory(PointerChange event, long positionOffset) {
        int i = 0;
        if (PointerChanges.changedToDown(event)) {
            resetTracking();
        }
        // Up events add no samples; only their timing is checked below.
        if (!PointerChanges.changedToUp(event)) {
            List changes = event.getHistorical();
            int size = changes.size();
            while (i < size) {
                HistoricalChange change = (HistoricalChange) changes.get(i);
                addPosition(change.getUptimeMillis(), PackedOffset.plus(change.getOriginalPosition(), positionOffset));
                i++;
            }
            addPosition(event.getUptimeMillis(), PackedOffset.plus(event.getOriginalPosition(), positionOffset));
        }
        if (PointerChanges.changedToUp(event)) {
            // A lift more than 40 ms after the previous event discards the samples. For example, a
            // last event at 1000 and an up at 1050 gives 50 > 40, while an up at 1030 keeps them.
            if (event.getUptimeMillis() - this.lastEventTime > 40) {
                resetTracking();
            }
        }
        // Recorded for every event, after any reset, so the next up compares against it.
        this.lastEventTime = event.getUptimeMillis();
    }
}
