/*
 * Holds a text as a plain string, a resource id with arguments, or a resource name, and turns it
 * into a string once a Context is given. Formatted resolves nested TextResource arguments
 * recursively before it formats.
 */
package unnamed

import android.content.Context
import androidx.annotation.StringRes

/**
 * A text worked out before a Context is at hand (the weather bar's wind and temperature texts):
 * plain text, a string resource with format arguments, or a string resource named by key.
 * [toText] resolves it; format arguments that are TextResources are resolved first.
 */
sealed class TextResource {

    abstract fun toText(context: Context): String

    data class Plain(val text: String) : TextResource() {
        override fun toText(context: Context) = text
    }

    data class Formatted(val id: StringResourceId, val args: List<Any>) : TextResource() {
        /**
         * Each argument that is itself a TextResource is resolved with the same Context first; all
         * other arguments pass unchanged into getString's varargs.
         */
        override fun toText(context: Context): String =
            context.getString(id.resId, *args.map { if (it is TextResource) it.toText(context) else it }.toTypedArray())
    }

    /** A string resource looked up by name; the key itself when the app has no such string. */
    data class Named(val key: String) : TextResource() {
        override fun toText(context: Context): String {
            // The lookup by name runs on every call and searches only the app's own package.
            val id = context.resources.getIdentifier(key, "string", context.packageName)
            return if (id != 0) context.getString(id) else key
        }
    }

    /**
     * The companion is empty so that extension functions such as TextResource.format can be
     * declared on it.
     */
    companion object
}

/** A string resource of the app, as the shared code names it. */
data class StringResourceId(@StringRes val resId: Int)
