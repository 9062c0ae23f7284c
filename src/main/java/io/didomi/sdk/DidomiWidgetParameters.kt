/*
 * Holds an optional widget ID and layer name, both defaulting to null.
 */
package io.didomi.sdk

open class DidomiWidgetParameters @JvmOverloads constructor(open val widgetId: String? = null, open val layerName: String? = null)
