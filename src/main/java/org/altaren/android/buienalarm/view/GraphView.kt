/*
 * Keeps the series as floats with a start date and a step. Index maps to x evenly between the
 * paddings, and value maps to y on a scale from 0 to at least SCALE_TOP. Everything is drawn in
 * drawGraph, which onDraw and the bitmap path share. A touch is turned into an index, which moves
 * the marker and is reported to the listener. Setters and display flags call invalidate, so
 * changes show on the next frame.
 */
package org.altaren.android.buienalarm.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import org.altaren.android.buienalarm.R
import java.util.Calendar
import java.util.Date
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The rain graph: the forecast's precipitation values, one point per interval from the start
 * date, drawn as a filled area over the time axis. Values are on the app's 8-bit rain scale
 * (util/ConversionHelper: 32 * log10(mm/h) + 109, 0 = dry), as the forecast client's
 * Model.Timeseries.values hands them out. Used by the graph tab (fragment_graph), the radar page
 * (touching it picks a radar frame) and the widget (drawn into a bitmap).
 */
class GraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** Told which point the user touches (or drags over). */
    interface OnGraphTouchListener {
        /**
         * value is the raw scale value at index, and date is dateAt(index).
         */
        fun onGraphTouched(value: Float, date: Date, index: Int)
    }

    /**
     * The start date and step give each index its time; intervalSeconds stays positive, because
     * setData replaces 0 or less with 300.
     */
    private var values: List<Float> = emptyList()
    private var startDate: Date = Date()
    private var intervalSeconds: Int = DEFAULT_INTERVAL_SECONDS

    /** Lines (with their labels) at light, moderate and heavy rain. */
    var shouldDrawHorizontalLines = true
        set(value) { field = value; invalidate() }

    /** The line that marks the touched point or the radar frame shown. */
    var shouldDrawVerticalLine = true
        set(value) { field = value; invalidate() }

    /** The time labels under the graph. */
    var shouldDrawHourText = true
        set(value) { field = value; invalidate() }

    /**
     * Index of the marked point, or -1 for none; setData and setVerticalLinePositionIndex keep it
     * within the values.
     */
    private var verticalLineIndex = -1
    private var viewTouched = false
    private var onGraphTouchListener: OnGraphTouchListener? = null

    /**
     * Pixels per dp, so strokes and label offsets keep their size on every screen.
     */
    private val density = resources.displayMetrics.density
    private val rainFill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.graph_rain_fill)
    }
    private val rainLine = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * density
        color = ContextCompat.getColor(context, R.color.graph_rain_line)
    }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f * density
        color = ContextCompat.getColor(context, R.color.graph_grid)
    }
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * density
        color = ContextCompat.getColor(context, R.color.graph_marker)
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.graph_text)
        // 11sp, so the labels follow the user's font size setting.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }

    /** Values in 5-minute steps from now (the widget's form). */
    fun setData(values: List<Number>) = setData(values, Date(), DEFAULT_INTERVAL_SECONDS)

    /** Values from [startDate], one every [intervalSeconds]. */
    fun setData(values: List<Number>, startDate: Date, intervalSeconds: Int) {
        // Any Number is accepted, such as Int or Double, and stored as Float.
        this.values = values.map { it.toFloat() }
        this.startDate = startDate
        this.intervalSeconds = if (intervalSeconds > 0) intervalSeconds else DEFAULT_INTERVAL_SECONDS
        // A marker past the new end is dropped: marker 30 with 24 new values becomes -1.
        if (verticalLineIndex >= this.values.size) verticalLineIndex = -1
        invalidate()
    }

    fun setOnGraphTouchListener(listener: OnGraphTouchListener?) {
        onGraphTouchListener = listener
    }

    /** True while a finger is on the graph. */
    fun getIsViewTouched(): Boolean = viewTouched

    /** Moves the vertical line to the point [index] (-1 hides it). */
    fun setVerticalLinePositionIndex(index: Int) {
        // Any index outside the values, not only -1, hides the line instead of throwing.
        verticalLineIndex = if (index in values.indices) index else -1
        invalidate()
    }

    /** The date of point [index]. */
    fun dateAt(index: Int): Date = Date(startDate.time + index * intervalSeconds * 1000L)

    /** The graph drawn at [width] x [height], on the view's background colour unless [transparent]. */
    fun getGraphViewAsBitmap(width: Int, height: Int, transparent: Boolean): Bitmap {
        // The bitmap is at least 1 × 1, as Bitmap.createBitmap throws on a zero size.
        val w = max(1, width)
        val h = max(1, height)
        // Measured and laid out at the requested size, so drawGraph gets the padding and
        // dimensions even when the view is not attached to a window.
        measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
        layout(0, 0, w, h)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The background is painted first, as a new bitmap starts transparent.
        canvas.drawColor(if (transparent) Color.TRANSPARENT else ContextCompat.getColor(context, R.color.graph_background))
        drawGraph(canvas, w, h)
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawGraph(canvas, width, height)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With nothing to pick from, the touch is left to the default handling.
        if (values.isEmpty()) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                viewTouched = true
                // Keeps a scrolling parent from taking over the drag while the finger moves along
                // the graph.
                parent?.requestDisallowInterceptTouchEvent(true)
                // Uses the view's own width, so the listener gets the same point the marker shows.
                val index = indexAt(event.x, width)
                verticalLineIndex = index
                invalidate()
                onGraphTouchListener?.onGraphTouched(values[index], dateAt(index), index)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                viewTouched = false
                parent?.requestDisallowInterceptTouchEvent(false)
                // Only a completed touch counts as a click, not a cancelled one.
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }

    /**
     * onTouchEvent calls this on ACTION_UP, so click listeners and accessibility services see the
     * tap.
     */
    override fun performClick(): Boolean = super.performClick()

    /** The point nearest to x on a graph [width] pixels wide. */
    fun indexAt(x: Float, width: Int): Int {
        // With fewer than two points there is no step, so every x maps to 0.
        if (values.size < 2) return 0
        val left = paddingLeft.toFloat()
        val plotWidth = (width - paddingLeft - paddingRight).toFloat()
        val step = plotWidth / (values.size - 1)
        // Example: width 600, no padding and 25 values give a 25 px step; x = 137 is 5.48, which
        // rounds to 5. An x left of the plot clamps to 0.
        return ((x - left) / step).roundToInt().coerceIn(0, values.size - 1)
    }

    private fun drawGraph(canvas: Canvas, width: Int, height: Int) {
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        // Reserves 1.6 text heights below the plot for the hour labels, and half a text height
        // above it.
        val textHeight = if (shouldDrawHourText) textPaint.textSize * 1.6f else 0f
        val top = paddingTop.toFloat() + textPaint.textSize * 0.5f
        val bottom = height - paddingBottom - textHeight
        // When padding or labels leave no room, nothing is drawn, not even the axis.
        if (right <= left || bottom <= top) return

        // The scale runs from 0 to 156 unless a value is higher, so a dry series stays flat at the
        // bottom and high peaks are not cut off.
        val yMax = max(SCALE_TOP, values.maxOrNull() ?: 0f)
        // Example: top 20, bottom 200 and value 109 give 200 - 109 / 156 × 180 = 74.2; negative
        // values sit on the axis.
        fun y(value: Float) = bottom - (value.coerceAtLeast(0f) / yMax) * (bottom - top)

        if (shouldDrawHorizontalLines) {
            LEVELS.forEach { (level, label) ->
                val ly = y(level)
                canvas.drawLine(left, ly, right, ly, gridPaint)
                // Each label sits 4 dp in from the left and 3 dp above its line.
                canvas.drawText(context.getString(label), left + 4f * density, ly - 3f * density, textPaint)
            }
        }
        canvas.drawLine(left, bottom, right, bottom, gridPaint)

        if (values.isNotEmpty()) {
            // Points are spread evenly, so the last one lands exactly on right.
            val step = if (values.size > 1) (right - left) / (values.size - 1) else 0f
            val line = Path()
            values.forEachIndexed { i, v ->
                val x = left + i * step
                if (i == 0) line.moveTo(x, y(v)) else line.lineTo(x, y(v))
            }
            // A single value has no step, so it is drawn as a flat line across the whole width.
            if (values.size == 1) line.lineTo(right, y(values[0]))
            // The fill copies the line and closes it down to the axis, so it matches the outline
            // exactly.
            val area = Path(line).apply {
                lineTo(if (values.size == 1) right else left + (values.size - 1) * step, bottom)
                lineTo(left, bottom)
                close()
            }
            // The fill goes first so the outline stays on top.
            canvas.drawPath(area, rainFill)
            canvas.drawPath(line, rainLine)

            // Labels sit in the strip reserved by textHeight, measured up from the bottom padding
            // edge.
            if (shouldDrawHourText) drawHourText(canvas, left, step, height.toFloat() - paddingBottom)

            if (shouldDrawVerticalLine && verticalLineIndex in values.indices) {
                val x = left + verticalLineIndex * step
                canvas.drawLine(x, top, x, bottom, markerPaint)
            }
        }
    }

    /** Time labels at whole hours; on long series only every few hours, so at most six show. */
    private fun drawHourText(canvas: Canvas, left: Float, step: Float, baseline: Float) {
        val format = android.text.format.DateFormat.getTimeFormat(context)
        // Whole hours covered, rounded down: 24 points of 300 s make 2 hours.
        val spanHours = values.size * intervalSeconds / 3600
        // Hours between labels, the span divided by 6 and rounded up: 2 hours gives 1 (every
        // hour), and 48 hours gives 8 (0:00, 8:00, 16:00).
        val everyHours = max(1, (spanHours + 5) / 6)
        val calendar = Calendar.getInstance()
        values.indices.forEach { i ->
            calendar.time = dateAt(i)
            // Only points at minute 0 in the phone's time zone get a label; a series whose steps
            // never land on a whole hour shows none.
            if (calendar.get(Calendar.MINUTE) == 0 && calendar.get(Calendar.HOUR_OF_DAY) % everyHours == 0) {
                val text = format.format(calendar.time)
                // Each label is centred under its point, with its left edge clamped to 0 so the
                // first one stays in view.
                val x = left + i * step - textPaint.measureText(text) / 2f
                canvas.drawText(text, x.coerceAtLeast(0f), baseline - textPaint.textSize * 0.3f, textPaint)
            }
        }
    }

    companion object {
        /** The widget's and the 2-hour forecast's step: 5 minutes. */
        const val DEFAULT_INTERVAL_SECONDS = 300

        /** The top of the scale unless the data go higher: 32 * log10(30 mm/h) + 109. */
        const val SCALE_TOP = 156f

        /** Light (0.1 mm/h), moderate (1 mm/h) and heavy (10 mm/h) rain on the 8-bit scale. */
        private val LEVELS = listOf(
            77f to R.string.graph_level_light,
            109f to R.string.graph_level_moderate,
            141f to R.string.graph_level_heavy
        )
    }
}
