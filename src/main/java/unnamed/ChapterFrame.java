/*
 * Represents a chapter metadata frame tagged "CHAP" that holds an element id, start and end
 * offsets, start and end times, and an array of sub-frames. The constructor rejects a start offset
 * above the end offset. It then scans the sub-frames for a title text frame before storing the
 * fields. Equality requires the exact same class and compares every field, with sub-frames
 * compared element by element.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class ChapterFrame extends MetadataFrame implements MetadataEntry {
    public final String elementId;
    public final int startOffset;
    public final int endOffset;
    public final long startTime;
    public final long endTime;
    public final MetadataFrame[] subFrames;

    @Override // unnamed.MetadataFrame
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> cls = obj.getClass();
            if (ChapterFrame.class == cls) {
                ChapterFrame chapterFrame = (ChapterFrame) obj;
                if (this.startOffset == chapterFrame.startOffset && this.endOffset == chapterFrame.endOffset && this.startTime == chapterFrame.startTime && this.endTime == chapterFrame.endTime && Objects.equals(this.elementId, chapterFrame.elementId) && Arrays.equals(this.subFrames, chapterFrame.subFrames)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // unnamed.MetadataFrame
    public final int hashCode() {
        int result = this.startOffset;
        String id = this.elementId;
        // Folds the fields together with multiplier 31 from seed 17, which is where 527 = 17 * 31
        // comes from. Times are cast to int, so only their low 32 bits count. Sub-frames are left
        // out, and equal frames still get equal hashes. For startOffset 0 the first step gives 527
        // * 31 = 16337.
        return ((((((((result + 527) * 31) + this.endOffset) * 31) + ((int) this.startTime)) * 31) + ((int) this.endTime)) * 31) + id.hashCode();
    }

    public ChapterFrame(String elementId, int startOffset, int endOffset, long startTime, long endTime, MetadataFrame[] subFrames) {
        super("CHAP");
        boolean validRange;
        // Equal offsets pass, while start 10 with end 5 fails the check.
        if (startOffset <= endOffset) {
            validRange = true;
        } else {
            validRange = false;
        }
        Checks.checkArgument(validRange);
        this.elementId = elementId;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        // Reading the length means subFrames must not be null.
        int length = subFrames.length;
        String title = null;
        int index = 0;
        while (true) {
            if (index < length) {
                MetadataFrame frame = subFrames[index];
                // The scan stops at the first text frame with an empty description and at least
                // one value, and takes that frame's first value as the title.
                if ((frame instanceof TextFrame) && ((TextFrame) frame).description.equals("") && !((TextFrame) frame).values.isEmpty()) {
                    title = (String) ((TextFrame) frame).values.get(0);
                    break;
                }
                index++;
            } else {
                break;
            }
        }
        if (title != null) {
            new ChapterTitle(null, title);
        }
        this.startTime = startTime;
        this.endTime = endTime;
        this.subFrames = subFrames;
    }
}
