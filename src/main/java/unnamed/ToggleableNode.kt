/*
 * Node that keeps a checked flag on top of gv0 and publishes it into semantics through cf8.j0 in
 * l2.
 */
package unnamed

class ToggleableNode(
    private var checked: Boolean,
    interactionSource: yx5,
    indication: w84,
    enabled: Boolean,
    interactive: Boolean,
    role: iw7?,
    onCheckedChange: (() -> Unit)
) : gv0(interactionSource, indication, enabled, interactive, null, role, onCheckedChange) {
    fun updateToggleable(
        checked: Boolean,
        interactionSource: yx5,
        indication: w84,
        enabled: Boolean,
        interactive: Boolean,
        role: iw7?,
        onCheckedChange: (() -> Unit)
    ) {
        // re8.d(this) runs only when the flag actually changes, but the remaining arguments are
        // always forwarded to W2, with null in the fifth position.
        if (this.checked != checked) {
            this.checked = checked
            re8.d(this)
        }
        W2(interactionSource, indication, enabled, interactive, null, role, onCheckedChange)
    }

    override fun l2(semantics: ef8) {
        cf8.j0(semantics, checked)
    }
}
