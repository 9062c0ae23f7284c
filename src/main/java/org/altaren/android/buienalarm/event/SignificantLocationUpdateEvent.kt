package org.altaren.android.buienalarm.event

import org.altaren.android.buienalarm.model.DynamicLocation

/**
 * Posted on the EventBus when the phone's position has moved the dynamic location; it carries the
 * dynamic location as stored after the update, or null when none could be determined.
 */
class SignificantLocationUpdateEvent(val dynamicLocation: DynamicLocation?)
