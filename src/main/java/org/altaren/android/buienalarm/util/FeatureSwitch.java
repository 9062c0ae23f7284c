/*
 * Resolves the build target once from a fixed identifier and answers feature questions by
 * switching on it. With "buienalarm" the target is BUIENALARM, so weather forecast and the
 * Netherlands/Belgium-only display are on, while new subscriptions and warnings are off.
 */
package org.altaren.android.buienalarm.util;

/**
 * Distribution specific feature switches
 */
public class FeatureSwitch {
    /**
     * Computed once at class load; an identifier that matches no target gives UNKNOWN, which turns
     * every switch below off.
     */
    public static final BuildTarget currentTarget = BuildTarget.getBuildTarget("buienalarm");

    public enum BuildTarget {
        BUIENALARM("buienalarm"),
        DROPS("drops"),
        UNKNOWN("unknown");

        public String appIdentifier;

        BuildTarget(String appIdentifier) {
            this.appIdentifier = appIdentifier;
        }

        public String getAppIdentifier() {
            return appIdentifier;
        }

        /**
         * Matching ignores case, so "Drops" and "DROPS" both give DROPS; no match returns UNKNOWN.
         */
        public static BuildTarget getBuildTarget(String appIdentifier) {
            BuildTarget target = UNKNOWN;
            for (BuildTarget buildTarget : values()) {
                if (buildTarget.getAppIdentifier().equalsIgnoreCase(appIdentifier)) {
                    target = buildTarget;
                    break;
                }
            }
            return target;
        }

        @Override
        public String toString() {
            // Capitalizes the first letter of the identifier: "drops" prints as "Drops". An empty
            // identifier would throw, but all three are non-empty.
            return appIdentifier.substring(0, 1).toUpperCase() + appIdentifier.substring(1);
        }
    }

    /**
     * Every branch returns false, for every target.
     */
    public static boolean areNewSubscriptionsEnabled() {
        switch (currentTarget) {
            case DROPS:
                return false;
            case BUIENALARM:
                return false;
            default:
                return false;
        }
    }

    public static boolean areWarningsEnabled() {
        switch (currentTarget) {
            case DROPS:
                return false;
            case BUIENALARM:
                return false;
            default:
                return false;
        }
    }

    /**
     * On for both named targets; UNKNOWN falls to the default and gets false.
     */
    public static boolean isWeatherForecastEnabled() {
        switch (currentTarget) {
            case DROPS:
                return true;
            case BUIENALARM:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only BUIENALARM returns true.
     */
    public static boolean shouldDisplayNetherlandsAndBelgiumOnly() {
        switch (currentTarget) {
            case DROPS:
                return false;
            case BUIENALARM:
                return true;
            default:
                return false;
        }
    }
}
