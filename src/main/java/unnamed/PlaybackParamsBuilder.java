/*
 * Mutable builder holding playback settings: width, height, depth, quality, a compressed flag, a
 * format, and an offset/limit window. It can start from an existing PlaybackParams, copying every
 * field except compressed, which starts false. It can also start from the no-arg constructor,
 * which sets format DEFAULT, offset 0 and limit -1 and leaves the other ints at 0. Setters return
 * this so calls can be chained.
 */
package unnamed;

public final class PlaybackParamsBuilder {
    public int width;
    public int height;
    public int depth;
    public boolean compressed;
    public int quality;

    public PlaybackFormat format;
    public int offset;
    public int limit;

    public PlaybackParamsBuilder(PlaybackParams protoData, byte[] bytes) {
        this.width = protoData.width;
        this.height = protoData.height;
        this.depth = protoData.depth;
        this.compressed = false;
        this.quality = protoData.quality;
        this.format = protoData.format;
        this.offset = protoData.offset;
        this.limit = protoData.limit;
    }

    /**
     * No range check is made, so zero or negative sizes are stored as given.
     */
    public final PlaybackParamsBuilder setWidth(int value) {
        this.width = value;
        return this;
    }

    public final PlaybackParamsBuilder setHeight(int value) {
        this.height = value;
        return this;
    }

    public final PlaybackParamsBuilder setDepth(int value) {
        this.depth = value;
        return this;
    }

    public final PlaybackParamsBuilder setCompressed(boolean value) {
        this.compressed = false;
        return this;
    }

    public final PlaybackParamsBuilder setQuality(int value) {
        this.quality = value;
        return this;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getDepth() {
        return this.depth;
    }

    public final int getQuality() {
        return this.quality;
    }

    /**
     * A null format is stored as given; nothing here replaces it with DEFAULT.
     */
    public final PlaybackParamsBuilder setFormat(PlaybackFormat format) {
        this.format = format;
        return this;
    }

    /**
     * offset and limit are stored independently; nothing checks that the offset falls inside the
     * limit.
     */
    public final PlaybackParamsBuilder setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public final PlaybackParamsBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public PlaybackParamsBuilder() {
        this.format = PlaybackFormat.DEFAULT;
        this.offset = 0;
        this.limit = -1;
    }

    public final PlaybackFormat getFormat() {
        return this.format;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final int getLimit() {
        return this.limit;
    }
}
