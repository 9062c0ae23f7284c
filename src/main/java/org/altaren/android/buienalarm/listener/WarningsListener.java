package org.altaren.android.buienalarm.listener;

/**
 * Receiver of weather warnings; holds the warning levels that model/Warning.java stores as 0 to 3.
 */
public interface WarningsListener {

    /**
     * Levels in rising severity, so the declaration order is the severity order.
     */
    enum WarningLevel {
        NONE, YELLOW, ORANGE, RED;

        /**
         * True only when this level is strictly more severe than the other.
         */
        public boolean isAbove(WarningLevel other) {
            return other == null || compareTo(other) > 0;
        }
    }
}
