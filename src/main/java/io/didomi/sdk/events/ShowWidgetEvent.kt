/*
 * Event carrying an optional widgetId and layerName, both defaulting to null.
 */
package io.didomi.sdk.events

internal class ShowWidgetEvent(
    val widgetId: String? = null,
    val layerName: String? = null
) : Event
