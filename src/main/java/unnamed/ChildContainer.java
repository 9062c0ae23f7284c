/*
 * Keeps an ordered, growable array of child layout nodes and offers anchor lookup and traversal
 * over them. Children are appended by addChild, which doubles the array when it is full.
 * childCount marks how many leading slots are live, so every loop stops at childCount rather than
 * at the array length.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class ChildContainer extends LayoutNode implements ChildHost {
    /**
     * Starts with room for 4, so adding a fifth child grows the array to 8.
     */
    public LayoutNode[] children = new LayoutNode[4];
    public int childCount = 0;

    @Override
    public void visit(LayoutVisitor visitor) {
    }

    @Override
    public void addChild(LayoutNode child) {
        // Self and null are silently ignored, but the same node can be added more than once.
        if (child == this || child == null) {
            return;
        }
        int requiredCapacity = this.childCount + 1;
        if (requiredCapacity > this.children.length) {
            this.children = Arrays.copyOf(this.children, this.children.length * 2);
        }
        this.children[this.childCount] = child;
        this.childCount++;
    }

    @Override
    public void clearChildren() {
        this.childCount = 0;
        // Nulls every slot so removed nodes are no longer referenced; the enlarged capacity is
        // kept.
        Arrays.fill(this.children, (Object) null);
    }

    /**
     * Returns the first child anchor that is not -1, horizontal for dimension 0 and vertical for
     * dimension 1; returns -1 when none is set or for any other dimension.
     */
    public int getChildAnchor(int dimension) {
        for (int i = 0; i < this.childCount; i++) {
            LayoutNode child = this.children[i];
            if (dimension == 0 && child.horizontalAnchor != -1) {
                return child.horizontalAnchor;
            }
            if (dimension == 1 && child.verticalAnchor != -1) {
                return child.verticalAnchor;
            }
        }
        return -1;
    }

    /**
     * The consumer first sees every direct child, and only then is each child's subtree collected
     * in turn.
     */
    public void collectChildren(ArrayList target, int group, NodeConsumer consumer) {
        for (int i = 0; i < this.childCount; i++) {
            consumer.accept(this.children[i]);
        }
        for (int i2 = 0; i2 < this.childCount; i2++) {
            NodeTraversal.collect(this.children[i2], group, target, consumer);
        }
    }
}
