/*
 * A MapSource implementation whose map is empty and never changes.
 */
package io.didomi.sdk.config.ui

class DefaultMapHolder : LayoutComponent.MapSource {
  private val values: Map<String, Any> = emptyMap()

  override fun getMap(): Map<String, Any> = values
}
