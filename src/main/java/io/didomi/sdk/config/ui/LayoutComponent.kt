/*
 * Models the layout configuration as a closed set of component types whose properties are bound to
 * JSON keys with Gson's @SerializedName. Each subtype binds the keys id, type and options, and
 * carries its own Options class. Every Options class implements MapSource, so any component's
 * style map can be read without knowing its subtype; subtype-specific fields are reachable only
 * after matching the concrete class. Buttons form a nested sealed family whose options also share
 * ButtonOptions. Default keeps an options value it does not type as a raw value.
 */
package io.didomi.sdk.config.ui

import io.didomi.sdk.StyleProperty
import unnamed.RawOptions
import com.google.gson.annotations.SerializedName
import unnamed.TextValue

/**
 * A UI component of the layout configuration.
 *
 * A component has an [id], a [type] and some [options] loosely corresponding to its [type].
 *
 * The [options] of every component are exposed as a [MapSource], which provides the component's style
 * as a map of [StyleProperty].
 */
internal sealed class LayoutComponent {
    /**
     * Every subtype defaults this to an empty string, so a component built without an id carries
     * "" rather than null.
     */
    abstract val id: String
    /**
     * Each subtype defaults this to its own tag, such as "container" or "tab-panel", so an
     * instance built with defaults still reports its kind; the two Default classes default it to
     * "".
     */
    abstract val type: String
    /**
     * Each subtype overrides this with a narrower type, its own Options class, so code holding the
     * concrete class gets typed fields while code holding LayoutComponent sees only style.
     */
    abstract val options: MapSource

    /**
     * This is implemented by every Options class below and by the anonymous object in Default, so
     * reading style never needs a null check on options.
     */
    interface MapSource {
        val style: Map<String, StyleProperty>
    }

    /**
     * This class is identical in shape to Column, Row and UserInfo: its options carry only a style
     * map, and the class differs from them only by its type tag.
     */
    data class Container(
        @SerializedName(value = "id") override val id: String = "",
        @SerializedName(value = "type") override val type: String = "container",
        @SerializedName(value = "options") override val options: Options = Options()
    ) : LayoutComponent() {

        /**
         * This companion declares no members.
         */
        companion object

        /**
         * Because every constructor parameter has a default, Kotlin also generates a no-argument
         * constructor, so Options() is an object with an empty style map.
         */
        data class Options(
            @SerializedName(value = "style") override val style: Map<String, StyleProperty> = mapOf()
        ) : MapSource
    }

    /**
     * The options here carry only a style map; the type tag defaults to "column".
     */
    data class Column(
        @SerializedName(value = "id") override val id: String = "",
        @SerializedName(value = "type") override val type: String = "column",
        @SerializedName(value = "options") override val options: Options = Options()
    ) : LayoutComponent() {

        companion object

        data class Options(
            @SerializedName(value = "style") override val style: Map<String, StyleProperty> = mapOf()
        ) : MapSource
    }

    /**
     * The options here carry only a style map; the type tag defaults to "row".
     */
    data class Row(
        @SerializedName(value = "id") override val id: String = "",
        @SerializedName(value = "type") override val type: String = "row",
        @SerializedName(value = "options") override val options: Options = Options()
    ) : LayoutComponent() {

        companion object

        data class Options(
            @SerializedName(value = "style") override val style: Map<String, StyleProperty> = mapOf()
        ) : MapSource
    }

    /**
     * This and FullscreenLayer share the layer fields layerName, layerRole, showClose,
     * dismissOnBack and closeIconSrc, but only this one adds the backdrop and overlay size fields.
     */
    data class PopinLayer(
        @SerializedName(value = "id") override val id: String = "",
        @SerializedName(value = "type") override val type: String = "popin-layer",
        @SerializedName(value = "options") override val options: Options = Options()
    ) : LayoutComponent() {

        companion object

        /**
         * All three Boolean fields are non-null with defaults. dismissOnBack defaults to true
         * while showClose and showBackdrop default to false, so an empty options object gives a
         * layer that closes on back, with no close icon and no backdrop.
         */
        data class Options(
            @SerializedName(value = "layerName") val layerName: String? = null,
            @SerializedName(value = "layerRole") val layerRole: String? = null,
            @SerializedName(value = "showClose") val showClose: Boolean = false,
            @SerializedName(value = "dismissOnBack") val dismissOnBack: Boolean = true,
            @SerializedName(value = "showBackdrop") val showBackdrop: Boolean = false,
            @SerializedName(value = "overlayWidth") val overlayWidth: Int? = null,
            @SerializedName(value = "overlayHeight") val overlayHeight: Int? = null,
            @SerializedName(value = "closeIconSrc") val closeIconSrc: String? = null,
            @SerializedName(value = "styleBackdrop") val styleBackdrop: Map<String, StyleProperty> = emptyMap(),
            @SerializedName(value = "style") override val style: Map<String, StyleProperty> = emptyMap()
        ) : MapSource
    }

    /**
     * The options keep the layer fields shared with PopinLayer but have no backdrop or overlay
     * size.
     */
    data class FullscreenLayer(
        @SerializedName(value = "id") override val id: String = "",
        @SerializedName(value = "type") override val type: String = "fullscreen-layer",
        @SerializedName(value = "options") override val options: Options = Options()
    ) : LayoutComponent() {

        companion object

        data class Options(
            @SerializedName(value = "layerName") val layerName: String? = null,
            @SerializedName(value = "layerRole") val layerRole: String? = null,
            @SerializedName(value = "showClose") val showClose: Boolean = false,
            @SerializedName(value = "dismissOnBack") val dismissOnBack: Boolean = true,
            @SerializedName(value = "closeIconSrc") val closeIconSrc: String? = null,
            @SerializedName(value = "style") override val style: Map<String, StyleProperty> = emptyMap()
        ) : MapSource
    }

    /**
     * The type tag defaults to "heading".
     */
    data class Heading(
        @SerializedName(value = "id") override val id: String = "",
        @SerializedName(value = "type") override val type: String = "heading",
        @SerializedName(value = "options") override val options: Options = Options()
    ) : LayoutComponent() {

        companion object

        /**
         * level defaults to 1 when absent. No range is enforced here, so any Int from the JSON is
         * kept as it is.
         */
        data class Options(
            @SerializedName(value = "level") val level: Int = 1,
            @SerializedName(value = "content") val content: Map<String, String>? = null,
            @SerializedName(value = "style") override val style: Map<String, StyleProperty> = emptyMap()
        ) : MapSource
    }

    /**
     * The type tag defaults to "tabs".
     */
    data class Tabs(
        @SerializedName(value = "id") override val id: String = "",
        @SerializedName(value = "type") override val type: String = "tabs",
        @SerializedName(value = "options") override val options: Options = Options()
    ) : LayoutComponent() {

        companion object

        data class Options(
            @SerializedName(value = "orientation") val orientation: String = "horizontal",
            @SerializedName(value = "style") override val style: Map<String, StyleProperty> = emptyMap()
        ) : MapSource
    }

    /**
     * The type tag defaults to "tab-panel"; label is a nullable map of strings.
     */
    data class TabPanel(
        @SerializedName(value = "id") override val id: String = "",
        @SerializedName(value = "type") override val type: String = "tab-panel",
        @SerializedName(value = "options") override val options: Options = Options()
    ) : LayoutComponent() {

        companion object

        data class Options(
            @SerializedName(value = "label") val label: Map<String, String>? = null,
            @SerializedName(value = "style") override val style: Map<String, StyleProperty> = emptyMap()
        ) : MapSource
    }

    data class VendorList(
        @SerializedName(value = "id") override val id: String = "",
        @SerializedName(value = "type") override val type: String = "vendor-list",
        @SerializedName(value = "options") override val options: Options = Options()
    ) : LayoutComponent() {

        companion object

        /**
         * Both toggles default to false, so the search bar and the consent toggle are shown only
         * when the JSON sets them to true.
         */
        data class Options(
            @SerializedName(value = "header") val header: Map<String, String>? = null,
            @SerializedName(value = "showSearchBar") val showSearchBar: Boolean = false,
            @SerializedName(value = "showConsentToggle") val showConsentToggle: Boolean = false,
            @SerializedName(value = "style") override val style: Map<String, StyleProperty> = emptyMap()
        ) : MapSource
    }

    /**
     * The type tag defaults to "purpose-list".
     */
    data class PurposeList(
        @SerializedName(value = "id") override val id: String = "",
        @SerializedName(value = "type") override val type: String = "purpose-list",
        @SerializedName(value = "options") override val options: Options = Options()
    ) : LayoutComponent() {

        companion object

        /**
         * Both variant fields are nullable strings with no default value, so absence reads as
         * null.
         */
        data class Options(
            @SerializedName(value = "vendorsVariant") val vendorsVariant: String? = null,
            @SerializedName(value = "expandableVariant") val expandableVariant: String? = null,
            @SerializedName(value = "style") override val style: Map<String, StyleProperty> = emptyMap()
        ) : MapSource
    }

    /**
     * Being sealed, this lets a when expression over Button be exhaustive across Default,
     * AcceptAll, RejectAll, SwitchLayer, Redirect, CustomAction and Save.
     */
    sealed class Button : LayoutComponent() {

        /**
         * This narrows options from MapSource to ButtonOptions, so any Button exposes content,
         * state, description, icon fields and styleSelected without a cast.
         */
        override abstract val options: ButtonOptions

        /**
         * Every button Options class implements this. Fields outside it, such as variant,
         * targetLayer and targetUrl, are reachable only through the concrete Options type.
         */
        interface ButtonOptions : MapSource {
            /**
             * This is nullable in every implementation and defaults to null, so a button may have
             * no text content.
             */
            val content: Map<String, String>?
            val state: Boolean
            /**
             * description, iconSrc and iconPosition are nullable strings defaulting to null.
             * iconPosition is free-form, with no fixed set checked here.
             */
            val description: String?
            val iconSrc: String?
            val iconPosition: String?
            val styleSelected: Map<String, StyleProperty>
        }

        /**
         * Unlike the other buttons, this has no companion and its type defaults to "", so it
         * carries no tag of its own unless one is set.
         */
        data class Default(
            @SerializedName(value = "id") override val id: String = "",
            @SerializedName(value = "type") override val type: String = "",
            @SerializedName(value = "options") override val options: Options = Options()
        ) : Button() {

            data class Options(
                @SerializedName(value = "content") override val content: Map<String, String>? = null,
                @SerializedName(value = "state") override val state: Boolean = false,
                @SerializedName(value = "description") override val description: String? = null,
                @SerializedName(value = "iconSrc") override val iconSrc: String? = null,
                @SerializedName(value = "iconPosition") override val iconPosition: String? = null,
                @SerializedName(value = "style") override val style: Map<String, StyleProperty> = emptyMap(),
                @SerializedName(value = "styleSelected") override val styleSelected: Map<String, StyleProperty> = emptyMap()
            ) : ButtonOptions
        }

        /**
         * The options hold exactly the ButtonOptions fields and nothing more; the type tag
         * defaults to "accept-all-button".
         */
        data class AcceptAll(
            @SerializedName(value = "id") override val id: String = "",
            @SerializedName(value = "type") override val type: String = "accept-all-button",
            @SerializedName(value = "options") override val options: Options = Options()
        ) : Button() {

            companion object

            data class Options(
                @SerializedName(value = "content") override val content: Map<String, String>? = null,
                @SerializedName(value = "state") override val state: Boolean = false,
                @SerializedName(value = "description") override val description: String? = null,
                @SerializedName(value = "iconSrc") override val iconSrc: String? = null,
                @SerializedName(value = "iconPosition") override val iconPosition: String? = null,
                @SerializedName(value = "style") override val style: Map<String, StyleProperty> = emptyMap(),
                @SerializedName(value = "styleSelected") override val styleSelected: Map<String, StyleProperty> = emptyMap()
            ) : ButtonOptions
        }

        /**
         * The options add variant beyond ButtonOptions; the type tag defaults to
         * "reject-all-button".
         */
        data class RejectAll(
            @SerializedName(value = "id") override val id: String = "",
            @SerializedName(value = "type") override val type: String = "reject-all-button",
            @SerializedName(value = "options") override val options: Options = Options()
        ) : Button() {

            companion object

            data class Options(
                @SerializedName(value = "content") override val content: Map<String, String>? = null,
                @SerializedName(value = "variant") val variant: String? = null,
                @SerializedName(value = "state") override val state: Boolean = false,
                @SerializedName(value = "description") override val description: String? = null,
                @SerializedName(value = "iconSrc") override val iconSrc: String? = null,
                @SerializedName(value = "iconPosition") override val iconPosition: String? = null,
                @SerializedName(value = "style") override val style: Map<String, StyleProperty> = emptyMap(),
                @SerializedName(value = "styleSelected") override val styleSelected: Map<String, StyleProperty> = emptyMap()
            ) : ButtonOptions
        }

        /**
         * The type tag defaults to "switch-layer-button".
         */
        data class SwitchLayer(
            @SerializedName(value = "id") override val id: String = "",
            @SerializedName(value = "type") override val type: String = "switch-layer-button",
            @SerializedName(value = "options") override val options: Options = Options()
        ) : Button() {

            companion object

            data class Options(
                @SerializedName(value = "content") override val content: Map<String, String>? = null,
                @SerializedName(value = "iconPosition") override val iconPosition: String? = null,
                @SerializedName(value = "iconSrc") override val iconSrc: String? = null,
                @SerializedName(value = "state") override val state: Boolean = false,
                @SerializedName(value = "description") override val description: String? = null,
                @SerializedName(value = "style") override val style: Map<String, StyleProperty> = emptyMap(),
                @SerializedName(value = "styleSelected") override val styleSelected: Map<String, StyleProperty> = emptyMap(),
                @SerializedName(value = "targetLayer") val targetLayer: String? = null,
                @SerializedName(value = "variant") val variant: String? = null
            ) : ButtonOptions
        }

        /**
         * The type tag defaults to "redirect-button".
         */
        data class Redirect(
            @SerializedName(value = "id") override val id: String = "",
            @SerializedName(value = "type") override val type: String = "redirect-button",
            @SerializedName(value = "options") override val options: Options = Options()
        ) : Button() {

            companion object

            data class Options(
                @SerializedName(value = "content") override val content: Map<String, String>? = null,
                @SerializedName(value = "targetUrl") val targetUrl: String? = null,
                @SerializedName(value = "variant") val variant: String? = null,
                @SerializedName(value = "state") override val state: Boolean = false,
                @SerializedName(value = "description") override val description: String? = null,
                @SerializedName(value = "iconSrc") override val iconSrc: String? = null,
                @SerializedName(value = "iconPosition") override val iconPosition: String? = null,
                @SerializedName(value = "style") override val style: Map<String, StyleProperty> = emptyMap(),
                @SerializedName(value = "styleSelected") override val styleSelected: Map<String, StyleProperty> = emptyMap()
            ) : ButtonOptions
        }

        /**
         * The options match RejectAll's fields exactly, with variant beyond ButtonOptions; the
         * type tag defaults to "custom-action-button".
         */
        data class CustomAction(
            @SerializedName(value = "id") override val id: String = "",
            @SerializedName(value = "type") override val type: String = "custom-action-button",
            @SerializedName(value = "options") override val options: Options = Options()
        ) : Button() {

            companion object

            data class Options(
                @SerializedName(value = "content") override val content: Map<String, String>? = null,
                @SerializedName(value = "variant") val variant: String? = null,
                @SerializedName(value = "state") override val state: Boolean = false,
                @SerializedName(value = "description") override val description: String? = null,
                @SerializedName(value = "iconSrc") override val iconSrc: String? = null,
                @SerializedName(value = "iconPosition") override val iconPosition: String? = null,
                @SerializedName(value = "style") override val style: Map<String, StyleProperty> = emptyMap(),
                @SerializedName(value = "styleSelected") override val styleSelected: Map<String, StyleProperty> = emptyMap()
            ) : ButtonOptions
        }

        /**
         * The options also carry variant; the type tag defaults to "save-button".
         */
        data class Save(
            @SerializedName(value = "id") override val id: String = "",
            @SerializedName(value = "type") override val type: String = "save-button",
            @SerializedName(value = "options") override val options: Options = Options()
        ) : Button() {

            companion object

            data class Options(
                @SerializedName(value = "content") override val content: Map<String, String>? = null,
                @SerializedName(value = "variant") val variant: String? = null,
                @SerializedName(value = "state") override val state: Boolean = false,
                @SerializedName(value = "description") override val description: String? = null,
                @SerializedName(value = "iconSrc") override val iconSrc: String? = null,
                @SerializedName(value = "iconPosition") override val iconPosition: String? = null,
                @SerializedName(value = "style") override val style: Map<String, StyleProperty> = emptyMap(),
                @SerializedName(value = "styleSelected") override val styleSelected: Map<String, StyleProperty> = emptyMap()
            ) : ButtonOptions
        }
    }

    /**
     * The type tag defaults to "text".
     */
    data class Text(
        @SerializedName(value = "id") override val id: String = "",
        @SerializedName(value = "type") override val type: String = "text",
        @SerializedName(value = "options") override val options: Options = Options()
    ) : LayoutComponent() {

        companion object

        data class Options(
            @SerializedName(value = "content") val content: Map<String, TextValue>? = null,
            @SerializedName(value = "style") override val style: Map<String, StyleProperty> = emptyMap()
        ) : MapSource
    }

    /**
     * The options carry only a style map; the type tag defaults to "user-info".
     */
    data class UserInfo(
        @SerializedName(value = "id") override val id: String = "",
        @SerializedName(value = "type") override val type: String = "user-info",
        @SerializedName(value = "options") override val options: Options = Options()
    ) : LayoutComponent() {

        companion object

        data class Options(
            @SerializedName(value = "style") override val style: Map<String, StyleProperty> = emptyMap()
        ) : MapSource
    }

    /**
     * The JSON key "options" is bound to rawOptions here, not to the options property. The
     * Transient options property is left out of equals, hashCode, toString and copy because it is
     * not a constructor property. Two Defaults with the same id, type and rawOptions are therefore
     * equal even though each holds its own anonymous MapSource.
     */
    data class Default(
        @SerializedName(value = "id") override val id: String = "",
        @SerializedName(value = "type") override val type: String = "",
        @SerializedName(value = "options") val rawOptions: RawOptions? = null
    ) : LayoutComponent() {
        // Raw options are kept as they are; no style is exposed for them
        @Transient
        override val options: MapSource = object : MapSource {
            // This always yields an empty map, so style lookups on a Default find no entries
            // instead of failing.
            override val style: Map<String, StyleProperty> = emptyMap()
        }
    }
}
