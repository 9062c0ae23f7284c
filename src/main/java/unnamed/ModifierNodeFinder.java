/*
 * Walks the Compose modifier chain below a node and returns the first child whose kind set has the
 * n46.a(4) flag. It returns null if a node with the n46.a(2) flag comes first or if the chain
 * ends.
 */
package unnamed;

import androidx.compose.ui.Modifier;

public abstract class ModifierNodeFinder {
    public static final Modifier.c findChild(e42 source) {
        return findChildNode(source);
    }

    public static final Modifier.c findChildNode(e42 source) {
        int typeFlags = n46.a(4);
        int terminatorFlags = n46.a(2);
        Modifier.c child = source.getNode().getChild$ui();
        if (child == null) {
            return null;
        }
        // The aggregate child kind set lets the search return null without walking when no
        // descendant has the wanted flag.
        if ((child.getAggregateChildKindSet$ui() & typeFlags) == 0) {
            return null;
        } else {
            for (Modifier.c node = child; node != null; node = node.getChild$ui()) {
                if ((node.getKindSet$ui() & terminatorFlags) != 0) {
                    return null;
                }

                if ((node.getKindSet$ui() & typeFlags) != 0) {
                    return node;
                }
            }

            return null;
        }
    }
}
