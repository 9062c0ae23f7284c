/*
 * TextPaint that applies brush, color, blend mode, decoration, shadow and stroke settings. It
 * caches the last value of each, so a repeated call with an equal value does no work. A shader
 * brush and a solid color exclude each other: applying a shader clears the cached color, and
 * setting a color drops the shader state. Native-level settings go through a wrapper of this paint
 * that is made on first use.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;

public final class CustomTextPaint extends TextPaint {
    /**
     * A null brush drops any shader. A shader brush rebuilds its derived shader only when the
     * brush or the size changed, and a solid brush becomes a color with its alpha scaled by alpha.
     * Any other brush type is unreachable.
     */
    public final void setBrush(PaintBrush brush, long size, float alpha) {
        if (brush == null) {
            resetShader();
            return;
        }
        if (brush instanceof ShaderPaintBrush) {
            if (!Equality.areEqual(this.brush, brush) || this.size == null
                    || !SizeValue.sameSize(this.size.sizeBits(), size)) {
                // 0x7FC000007FC00000: both dimensions NaN, no usable size
                if (size != 9205357640488583168L) {
                    this.brush = brush;
                    this.size = SizeValue.boxSize(size);
                    this.shader =
                    DerivedStates.derive(
                    () -> createShader(
                    brush,
                            size
                    )
                    );
                }
            }
            ComposePaint paint = getNativePaint();
            StateHolder shader = this.shader;
            paint.setShader(shader != null ? (Shader) shader.getValue() : (Shader) null);
            // Clearing the cached color makes the next setColor2 apply, even if its color equals
            // the earlier one.
            this.colorDelegate = (ColorValue) null;

            TextPaintAlpha.applyAlpha(this, alpha);
        } else if (brush instanceof SolidPaintBrush) {
            this.setColor2(ColorAlpha.modulate(((SolidPaintBrush) brush).getColor(), alpha));
        } else Branches.unreachable();
    }

    /**
     * Sets the blend mode through the native wrapper and stores it in color; it does nothing when
     * the mode matches the stored one.
     */
    public final void setColorInt(int i) {
        if (ModeChecks.sameMode(i, this.color)) return;
        this.getNativePaint().setBlendMode(i);
        this.color = i;
    }

    public final int getColorInt() {
        return color;
    }

    /**
     * Made on first use and reused afterward, so every native-level call acts on one wrapper of
     * this paint.
     */
    public final ComposePaint getNativePaint() {
        ComposePaint current = this.paintDelegate;
        ComposePaint result = current;
        if (current == null) {
            result = PaintFactory.wrap(this);
            paintDelegate = result;
        }
        return result;
    }

    public ComposePaint paintDelegate;
    public int color;


    public ColorValue colorDelegate;

    public CustomTextPaint(int i, float f) {
        super(i);
        this.density = f;
        this.textDecoration = TextDecorationValue.companion.none();
        this.color = BlendModeValue.companion.srcOver();
        this.shadow = ShadowValue.companion.none();
    }

    public final void resetShader() {
        this.brush = null;
        this.size = null;
        this.shader = null;
        this.setShader(null);
    }

    /**
     * Returns early when c matches the cached color or equals 16. Otherwise it caches c, sets its
     * ARGB form and drops any shader so that the solid color shows.
     */
    public final void setColor2(long c) {
            ColorValue current = this.colorDelegate;
            if ((current != null ? ColorValue.sameColor(current.colorBits(), c) : false) || c == 16L)
                return;
            this.colorDelegate = ColorValue.boxColor(c);
            this.setColor(ColorConversions.toArgb(c));
            this.resetShader();
    }

    public TextDecorationValue textDecoration;

    /**
     * A null or unchanged decoration is ignored. Otherwise the underline and strike-through flags
     * are each set from whether the decoration contains that line.
     */
    public final void setTextDecoration(TextDecorationValue decoration) {
        if (decoration != null && !Equality.areEqual(this.textDecoration, decoration)) {
            this.textDecoration = decoration;
            TextDecorationValue.Companion companion = TextDecorationValue.companion;
            this.setUnderlineText(decoration.contains(companion.underline()));
            this.setStrikeThruText(this.textDecoration.contains(companion.lineThrough()));
        }

    }

    public ShadowValue shadow;


    public final void setShadow(ShadowValue newShadow) {
        if (newShadow != null && !Equality.areEqual(this.shadow, newShadow)) {
            this.shadow = newShadow;
            if (Equality.areEqual(this.shadow, ShadowValue.companion.none())) {
                this.clearShadowLayer();
            } else {
                // The offset packs two float bit patterns, x in the high 32 bits and y in the low
                // 32 bits: bits of 2f then 3f give dx 2 and dy 3.
                this.setShadowLayer(ShadowBlur.toRadius(this.shadow.blurRadius()), Float.intBitsToFloat((int)(this.shadow.offsetBits() >> 32)), Float.intBitsToFloat((int)(this.shadow.offsetBits() & 4294967295L)), ColorConversions.toArgb(this.shadow.colorBits()));
            }
        }

    }

    public DrawingStyle pathEffect;


    /**
     * Fill sets the FILL style directly on this paint; a stroke style copies its width, miter,
     * cap, join and path effect to the wrapper; anything else is unreachable.
     */
    public final void setPathEffect(DrawingStyle style) {
        if (style != null && !Equality.areEqual(this.pathEffect, style)) {
            this.pathEffect = (DrawingStyle)style;
            if (Equality.areEqual(this.pathEffect, FillStyle.INSTANCE)) {
                this.setStyle(Paint.Style.FILL);
            } else if (this.pathEffect instanceof StrokeStyle) {
                // Stroke settings go through the native wrapper; the path effect is taken from
                // the stroke.
                this.getNativePaint().setStyle(PaintStyles.companion.stroke());
                this.getNativePaint().setStrokeWidth(((StrokeStyle)this.pathEffect).getWidth());
                this.getNativePaint().setStrokeMiter(((StrokeStyle)this.pathEffect).getMiter());
                this.getNativePaint().setStrokeCap(((StrokeStyle)this.pathEffect).getCap());
                this.getNativePaint().setStrokeJoin(((StrokeStyle)this.pathEffect).getJoin());
                this.getNativePaint().setPathEffect(((StrokeStyle)this.pathEffect).getPathEffect());
            } else Branches.unreachable();

        }

    }


    public PaintBrush brush;
    public SizeValue size;
    public StateHolder shader;

    /**
     * Called only for shader brushes; any other brush would fail the cast.
     */
    public static Shader createShader(PaintBrush brush, long size) {
        return ((ShaderPaintBrush) brush).createShader_uvyYCjk(size);
    }
}
