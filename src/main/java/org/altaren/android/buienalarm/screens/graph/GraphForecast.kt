/*
 * Turns one Model.Timeseries into what the graph tab draws and writes. A false summary status
 * empties values and series, and every derived property then reads the forecast as unavailable.
 */
package org.altaren.android.buienalarm.screens.graph

import android.content.Context
import com.jaldavia.api.android.Model
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.view.GraphView
import unnamed.PrecipitationTextBuilder
import java.util.Date

/** The graph tab's two timeframes: the 5-minute forecast of the next 2 hours, or 24 hours hourly. */
enum class GraphTimeframe(val label: Int) {
    /**
     * label is a string resource id, used as the timeframe's name in the dry description.
     */
    TwoHours(R.string.graph_timeframe_2h),
    TwentyFourHours(R.string.graph_timeframe_24h)
}

/**
 * One forecast as the graph tab shows it: the graph's values (the 8-bit rain scale of
 * Model.Timeseries.values), when they start and their step, and what the description says.
 */
class GraphForecast(timeseries: Model.Timeseries) {

    /**
     * A false summary status yields no values, which isUnavailable and description treat as no
     * forecast.
     */
    val values: List<Int> = if (timeseries.summary.status) timeseries.values else emptyList()
    val startDate: Date = timeseries.startDate()

    /** The step between points, from the first two timestamps (seconds); 5 minutes for a single point. */
    val intervalSeconds: Int = timeseries.series.let {
        // Example: timestamps 1000 and 1300 give 300 s. A single point, or a second timestamp not
        // after the first, falls back to the default.
        if (it.size >= 2 && it[1].timestamp > it[0].timestamp) (it[1].timestamp - it[0].timestamp).toInt() else GraphView.DEFAULT_INTERVAL_SECONDS
    }

    /**
     * Emptied on the same condition as values, so the current rate and type read as nothing when
     * there is no forecast.
     */
    private val series = if (timeseries.summary.status) timeseries.series else emptyList()

    /** No forecast for the place (outside the radar, or no points). */
    val isUnavailable get() = values.isEmpty()

    /** Dry for the whole timeframe: the no-precipitation view shows instead of the graph. */
    val isDry get() = values.isNotEmpty() && values.all { it <= 0 }

    /** The rate (mm/h) and type now, at the first point. */
    val currentRate: Float get() = series.firstOrNull()?.precipitationRate?.coerceAtLeast(0f) ?: 0f
    /**
     * As with the rate, which is clamped to 0 when negative or missing, the type is empty when
     * there is no point.
     */
    val currentType: String get() = series.firstOrNull()?.precipitationType ?: ""

    /** The first point with precipitation, or -1. */
    val firstWetIndex: Int get() = values.indexOfFirst { it > 0 }

    /**
     * The description over the graph: no forecast; dry for the timeframe; the amount now when it
     * rains at the first point; otherwise the time the first precipitation is expected.
     */
    fun description(context: Context, timeframe: GraphTimeframe): String = when {
        // Order matters: unavailable and dry series both have firstWetIndex -1, so they must be
        // caught before the index is used.
        isUnavailable -> context.getString(R.string.graph_description_unavailable)
        isDry -> context.getString(R.string.graph_description_dry, context.getString(timeframe.label))
        // Past this branch the time is start plus index times step. For example, start t, step 300
        // s and index 4 give t + 4·300·1000 ms, 20 minutes later.
        firstWetIndex == 0 -> context.getString(
            R.string.graph_description_rain_now,
            PrecipitationTextBuilder().build(currentRate.toDouble(), currentType, true).getText(context)
        )
        else -> context.getString(
            R.string.graph_description_rain_later,
            android.text.format.DateFormat.getTimeFormat(context)
                .format(Date(startDate.time + firstWetIndex * intervalSeconds * 1000L))
        )
    }
}
