/*
 * Lets Gson read and write the LayoutComponent hierarchy polymorphically. The factory claims any
 * type assignable to LayoutComponent. Reading parses the whole object into a JsonObject, picks a
 * concrete subclass from its "type" string, and passes the tree to Gson's next adapter for that
 * subclass. Writing delegates to the adapter for the value's runtime class.
 */
package io.didomi.sdk.config.ui

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class LayoutComponentTypeAdapterFactory : TypeAdapterFactory {
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null makes Gson try its other factories for unrelated types.
        if (!LayoutComponent::class.java.isAssignableFrom(type.rawType)) {
            return null
        }
        return object : TypeAdapter<LayoutComponent>() {
            override fun write(out: JsonWriter, value: LayoutComponent?) {
                // A null value has no runtime class to look up, so the UnknownComponent adapter
                // writes it.
                val c = value?.javaClass ?: LayoutComponent.UnknownComponent::class.java
                @Suppress("UNCHECKED_CAST")
                val adapter = gson.getDelegateAdapter(this@LayoutComponentTypeAdapterFactory, TypeToken.get(c))
                    as TypeAdapter<LayoutComponent?>
                adapter.write(out, value)
            }

            override fun read(reader: JsonReader): LayoutComponent {
                // Buffering the object as a tree lets "type" be read before a subclass is chosen,
                // wherever that field appears among the others.
                val json = gson.getAdapter(JsonObject::class.java).read(reader)
                val type = json.get("type")?.asString
                // A missing or unrecognised type, for example "carousel", maps to UnknownComponent
                // rather than failing.
                val c = when (type) {
                    "fullscreen-layer" -> LayoutComponent.FullscreenLayer::class.java
                    "popin-layer" -> LayoutComponent.PopinLayer::class.java
                    "vendor-list" -> LayoutComponent.VendorList::class.java
                    "purpose-list" -> LayoutComponent.PurposeList::class.java
                    "user-info" -> LayoutComponent.UserInfo::class.java
                    "tabs" -> LayoutComponent.Tabs::class.java
                    "tab-panel" -> LayoutComponent.TabPanel::class.java
                    "heading" -> LayoutComponent.Heading::class.java
                    "text" -> LayoutComponent.Text::class.java
                    "container" -> LayoutComponent.Container::class.java
                    "row" -> LayoutComponent.Row::class.java
                    "column" -> LayoutComponent.Column::class.java
                    "save-button" -> LayoutComponent.Button.SaveButton::class.java
                    "switch-layer-button" -> LayoutComponent.Button.SwitchLayerButton::class.java
                    "accept-all-button" -> LayoutComponent.Button.AcceptAllButton::class.java
                    "reject-all-button" -> LayoutComponent.Button.RejectAllButton::class.java
                    "custom-action-button" -> LayoutComponent.Button.CustomActionButton::class.java
                    "redirect-button" -> LayoutComponent.Button.RedirectButton::class.java
                    else -> LayoutComponent.UnknownComponent::class.java
                }
                // getDelegateAdapter skips this factory, so the lookup reaches the next adapter
                // for the subclass instead of recursing back here.
                val adapter =
                    gson.getDelegateAdapter(this@LayoutComponentTypeAdapterFactory, TypeToken.get(c))
                return adapter.fromJsonTree(json)
            }
        } as TypeAdapter<T>
    }
}
