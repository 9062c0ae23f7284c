/*
 * Data-free Event implementation; instances carry no fields or state.
 */
package io.didomi.sdk.events

internal class HideWidgetEvent : Event
