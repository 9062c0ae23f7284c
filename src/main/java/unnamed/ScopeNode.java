/*
 * Node in a chain of scopes linked upward through parent, each holding a descriptor, lower and
 * upper bounds, and annotations. of and ofNonTrivial differ only in the isTrivial value they pass.
 * The structural fields are final, while isActive (initially true) and isLocked (initially false)
 * are public mutable flags.
 */
package unnamed;

public class ScopeNode {
    public final ScopeDescriptor descriptor;
    public final BoundType lowerBound;
    public final BoundType upperBound;
    /**
     * The constructor does no null check, so a null parent is stored as given.
     */
    public final ScopeNode parent;
    public final AnnotationSet annotations;

    public final boolean isTrivial;
    public boolean isActive = true;
    public boolean isLocked = false;

    public static ScopeNode of(
            ScopeDescriptor descriptor,
            BoundType lowerBound,
            BoundType upperBound,
            ScopeNode parent,
            AnnotationSet annotations
    ) {
        return new ScopeNode(descriptor, lowerBound, upperBound, parent, annotations, true);
    }

    public static ScopeNode ofNonTrivial(
            ScopeDescriptor descriptor,
            BoundType lowerBound,
            BoundType upperBound,
            ScopeNode parent,
            AnnotationSet annotations
    ) {
        return new ScopeNode(descriptor, lowerBound, upperBound, parent, annotations, false);
    }

    public ScopeNode(
            ScopeDescriptor descriptor,
            BoundType lowerBound,
            BoundType upperBound,
            ScopeNode parent,
            AnnotationSet annotations,
            boolean isTrivial

    ) {
        this.descriptor = descriptor;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.isTrivial = isTrivial;
        this.parent = parent;
        this.annotations = annotations;
    }
}
