/*
 * Describes a nested-scroll modifier by its connection and optional dispatcher. create builds a
 * NestedScrollNode from these two values, and update pushes them into an existing node. equals and
 * hashCode compare exactly these two values.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

/**
 * [ModifierNodeElement] that connects [NestedScrollNode] implementation via [NestedScrollConnection].
 */
internal class NestedScrollElement(
    val connection: NestedScrollConnection,
    val dispatcher: NestedScrollDispatcher?,
) : ModifierNodeElement<NestedScrollNode>() {
    override fun create(): NestedScrollNode {
        return NestedScrollNode(
            connection = connection,
            dispatcher = dispatcher,
        )
    }

    override fun update(node: NestedScrollNode) {
        node.updateNode(
            connection = connection,
            dispatcher = dispatcher,
        )
    }

    override fun hashCode(): Int {
        var result = connection.hashCode()
        // This uses the usual 31-multiplier combination. A null dispatcher contributes 0, so the
        // hash stays consistent with equals, which treats two null dispatchers as equal.
        result = 31 * result + (dispatcher?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?) = (other is NestedScrollElement) &&
        other.connection == connection &&
        other.dispatcher == dispatcher

    /**
     * Exposes the element under the name nestedScroll, with both values, for inspection tools.
     */
    override fun InspectorInfo.inspectableProperties() {
        name = "nestedScroll"
        properties["connection"] = connection
        properties["dispatcher"] = dispatcher
    }
}
