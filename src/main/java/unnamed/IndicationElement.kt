/*
 * Builds a v84 node holding indication.b(interactionSource), and on update passes a freshly
 * computed result of that same call to node.Z1. equals and hashCode both use the two constructor
 * fields, so two elements with the same pair compare equal.
 */
package unnamed

private class IndicationElement(
    private val interactionSource: gg4,
    private val indication: w84,
) : ju5<v84>() {
    override fun create(): v84 {
        return v84(indication.b(interactionSource))
    }

    override fun update(node: v84) {
        node.Z1(indication.b(interactionSource))
    }

    override fun hashCode(): Int {
        var result = interactionSource.hashCode()
        result = 31 * result + indication.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IndicationElement) return false

        if (interactionSource != other.interactionSource) return false
        if (indication != other.indication) return false

        return true
    }

    /**
     * Registers under the name indication and lists both fields by name.
     */
    override fun ed4.inspectableProperties() {
        d("indication")
        b().c("interactionSource", interactionSource)
        b().c("indication", indication)
    }
}
