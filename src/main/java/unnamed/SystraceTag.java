package unnamed;

public abstract class SystraceTag {
    /**
     * All instances return the same tag, so the tag cannot tell subclasses apart.
     */
    public final String getTag() {
        return this.tag;
    }
    public final String tag;

    // The given name is not used; every instance carries the same tag.
    public SystraceTag(String tagName) {
        tag = "tiktok_systrace";
    }
}
