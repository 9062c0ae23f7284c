/*
 * Declares a one-method callback through which implementers receive a DynamicLocation update.
 */
package org.altaren.android.buienalarm.event;

import org.altaren.android.buienalarm.model.DynamicLocation;

public interface SignificantLocationUpdateListener {
    void onSignificantLocationUpdate(DynamicLocation location);
}
