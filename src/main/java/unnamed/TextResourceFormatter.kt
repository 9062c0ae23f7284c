@file:JvmName("TextResourceFormatter")

package unnamed

/** The string resource [id] formatted with [args] (called from Java as TextResourceFormatter.format). */
fun TextResource.Companion.format(id: StringResourceId, vararg args: Any): TextResource =
    TextResource.Formatted(id, args.toList())
