package org.altaren.android.buienalarm;

/**
 * Wrapper class for the Manifest to provide strongly typed definitions for permission groups, permissions and the like
 */
public final class Manifest {
    /**
     * Contains strongly typed declarations for permissions.
     */
    public static final class permission {
        /**
         * Permission name string; it must match the one declared for this package.
         */
        public static final String C2D_MESSAGE = "org.altaren.android.buienalarm.permission.C2D_MESSAGE";
    }
}
