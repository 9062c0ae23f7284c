/*
 * Mutable holder of subtitle cue fields that build() turns into a SubtitleCue. A float field set
 * to -Float.MAX_VALUE or an int field set to Integer.MIN_VALUE counts as unset. build fills an
 * unset position and position anchor from textAlignment, maps textAlignment to a Layout.Alignment
 * and resolves the line value. It then caps the width so the cue stays within the unit range for
 * its anchor.
 */
package unnamed;

import android.text.Layout;

public final class SubtitleCueBuilder {
    public CharSequence text;
    /**
     * Values 1 to 5 are recognized, and the default 2 maps to centered alignment.
     */
    public int textAlignment = 2;
    public float line = -3.4028235E38f;
    public int lineType = 1;
    public int lineAnchor = 0;
    public float position = -3.4028235E38f;
    public int positionAnchor = Integer.MIN_VALUE;
    public int verticalType = Integer.MIN_VALUE;
    public float widthFraction = 1.0f;
    public long startTime = 0;
    public long endTime = 0;

    public final SubtitleCue build() {
        float newPosition = this.position;
        float computedLine = -3.4028235E38f;
        // Derive the position from the text alignment when it is unset
        if (newPosition == -3.4028235E38f) {
            int alignmentType = textAlignment;
            // Alignment 4 gives 0.0, alignment 5 gives 1.0, and any other alignment gives 0.5.
            if (alignmentType != 4) {
                if (alignmentType != 5) {
                    newPosition = 0.5f;
                } else {
                    newPosition = 1.0f;
                }
            } else {
                newPosition = 0.0f;
            }
        }
        int newPositionAnchor = this.positionAnchor;
        // Derive the position anchor from the text alignment when it is unset
        if (newPositionAnchor == Integer.MIN_VALUE) {
            int alignmentType = textAlignment;
            // Alignments 1 and 4 give anchor 0, alignments 3 and 5 give anchor 2, and all others
            // give anchor 1.
            if (alignmentType != 1) {
                if (alignmentType != 3) {
                    if (alignmentType == 4) {
                        newPositionAnchor = 0;
                    } else if (alignmentType != 5) {
                        newPositionAnchor = 1;
                    } else {
                        newPositionAnchor = 2;
                    }
                } else {
                    newPositionAnchor = 2;
                }
            } else {
                newPositionAnchor = 0;
            }
        }
        SubtitleCue subtitleCue = new SubtitleCue();
        int alignmentType = textAlignment;
        Layout.Alignment alignment = null;
        if (alignmentType != 1) {
            if (alignmentType != 2) {
                if (alignmentType != 3) {
                    if (alignmentType != 4) {
                        if (alignmentType != 5) {
                            // An unknown alignment is logged, and the cue gets a null alignment.
                            WarningLogger.warn("", new StringBuilder(String.valueOf(alignmentType).length() + 23).append("Unknown textAlignment: ").append(alignmentType).toString());
                        } else {
                            alignment = Layout.Alignment.ALIGN_OPPOSITE;
                        }
                    } else {
                        alignment = Layout.Alignment.ALIGN_NORMAL;
                    }
                } else {
                    alignment = Layout.Alignment.ALIGN_OPPOSITE;
                }
            } else {
                alignment = Layout.Alignment.ALIGN_CENTER;
            }
        } else {
            alignment = Layout.Alignment.ALIGN_NORMAL;
        }
        subtitleCue.setTextAlignment(alignment);
        float lineValue = this.line;
        int lineTypeValue = this.lineType;
        if (lineValue == -3.4028235E38f || lineTypeValue != 0 || !(lineValue < 0.0f) && !(lineValue > 1.0f)) {
            if (lineValue != -3.4028235E38f) {
                computedLine = lineValue;
            } else if (lineTypeValue == 0) {
                computedLine = 1.0f;
            }
        } else {
            computedLine = 1.0f;
        }
        subtitleCue.setLine(computedLine, lineTypeValue);
        subtitleCue.setLineAnchor(this.lineAnchor);
        subtitleCue.setPosition(newPosition);
        subtitleCue.setPositionAnchor(newPositionAnchor);
        float size = this.widthFraction;
        // Largest size that keeps the cue inside the viewport for its anchor
        float maxSize = newPosition;
        // Anchor 0 allows 1 minus the position, so position 0.3 gives 0.7. Anchor 1 allows twice
        // the distance to the nearer edge, so position 0.7 gives 0.6. Anchor 2 allows the position
        // itself. Any other anchor is reported and build returns null.
        if (newPositionAnchor != 0) {
            if (newPositionAnchor != 1) {
                if (newPositionAnchor != 2) {
                    ErrorsKt.unexpectedValue(String.valueOf(newPositionAnchor));
                    return null;
                }
            } else if (maxSize <= 0.5f) {
                maxSize += maxSize;
            } else {
                float remaining = 1.0f - maxSize;
                maxSize = remaining + remaining;
            }
        } else {
            maxSize = 1.0f - maxSize;
        }
        // Example: the defaults widthFraction 1.0 and textAlignment 2 give position 0.5, anchor 1
        // and a cap of 1.0, so the size is 1.0.
        subtitleCue.setSize(Math.min(size, maxSize));
        subtitleCue.setVerticalType(this.verticalType);
        CharSequence charSequence = this.text;
        // Text is set on the cue only when it is non-null, so a cue built without text never has
        // setText called.
        if (charSequence != null) {
            subtitleCue.setText(charSequence);
        }
        return subtitleCue;
    }
}
