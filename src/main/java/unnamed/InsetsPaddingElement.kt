/*
 * Creates a wc4 node from the insets and pushes new insets into an existing node through c2. Only
 * insets take part in equals and hashCode, so the inspectorInfo lambda never affects equality.
 */
package unnamed

private class InsetsPaddingElement(
    private val insets: vpa,
    private val inspectorInfo: ed4.() -> Unit,
) : ju5<wc4>() {
    override fun create(): wc4 {
        return wc4(
            insets
        )
    }

    override fun update(node: wc4) {
        node.c2(insets)
    }

    override fun ed4.inspectableProperties() {
        inspectorInfo()
    }

    override fun hashCode(): Int {
        return insets.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? InsetsPaddingElement ?: return false
        return otherModifier.insets == insets
    }
}
