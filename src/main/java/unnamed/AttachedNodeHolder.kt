/*
 * Wraps an Attachable and reports attachment from its inner node; detachAction detaches it only
 * while still attached.
 */
package unnamed

internal class AttachedNodeHolder(val node: Attachable) : Debuggable {
    override val isAttached: Boolean get() = node.node.isAttached

    companion object {
        val detachAction: (AttachedNodeHolder) -> Unit = { delegator ->
            if (delegator.isAttached) {
                delegator.node.detach()
            }
        }
    }
}
