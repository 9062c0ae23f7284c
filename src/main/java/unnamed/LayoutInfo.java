package unnamed;

public interface LayoutInfo {

    boolean isValid();

    LayoutNode getRoot();

    boolean isPlaced();

    boolean isMeasuring();

    LayoutDirection getLayoutDirection();

    int getDepth();
}
