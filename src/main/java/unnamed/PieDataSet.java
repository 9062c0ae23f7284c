/*
 * Holds the label, entries, colors, text size and dimensions of one pie chart data set, all fixed
 * at construction. The constructor copies the given entries into two separate lists and fills any
 * absent color, highlight color or text size with a default.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class PieDataSet extends ChartDataBase {
    public static final int PRIMARY_COLOR = Color.rgb(12, 174, 206);
    public static final int DEFAULT_COLOR = Color.rgb(204, 204, 204);
    /**
     * Set in the static block to PRIMARY_COLOR, so a data set with no highlight color given uses
     * the primary color.
     */
    public static final int DEFAULT_HIGHLIGHT_COLOR;

    public final List<PieEntry> entries;
    /**
     * Holds the same entries in the same order as entries, but in a separate list object.
     */
    public final List<PieEntry> items;
    public final int color;
    public final int highlightColor;
    public final int textSize;
    public final String label;
    public final int width;
    public final int height;

    @Override
    public String getLabel() {
        return label;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    @Override
    public List<PieEntry> getItems() {
        return items;
    }

    public int getColor() {
        return color;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    static {
        DEFAULT_HIGHLIGHT_COLOR = PRIMARY_COLOR;
    }

    public PieDataSet(final String label,
                      final List<PieEntry> data,
                      final Integer color,
                      final Integer highlightColor,
                      final Integer textSize,
                      final int width,
                      final int height,
                      final boolean first) {
        super();

        this.label = label;
        this.items = new ArrayList<>();

        this.entries = new ArrayList<>();
        // Copying element by element keeps both lists separate from the caller's list, so later
        // changes to data do not show up here.
        for (int i = 0; i < data.size(); i++) {
            PieEntry model = data.get(i);
            this.items.add(model);
            this.entries.add(model);
        }

        // Null means use the default: a null color gives DEFAULT_COLOR, and a null textSize gives
        // 12.
        this.color = color != null ? color : DEFAULT_COLOR;
        this.highlightColor = highlightColor != null ? highlightColor : DEFAULT_HIGHLIGHT_COLOR;
        this.textSize = textSize != null ? textSize : 12;
        this.width = width;
        this.height = height;
    }
}
