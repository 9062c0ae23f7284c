/*
 * Stand-in for the older forecast API (api/3.4/{name}.php and v2/ads/targetting, called by
 * util/ApiManager.java through Volley), which cannot be reached from here. Part of ForecastServer:
 * every answer is computed from the request and the ForecastData the server was started with.
 */
package server

import java.io.ByteArrayOutputStream
import java.awt.image.BufferedImage
import java.awt.image.IndexColorModel
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageTypeSpecifier
import javax.imageio.metadata.IIOMetadataNode
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.log10
import kotlin.math.roundToInt
import kotlin.math.sinh

internal class LegacyApi(private val data: ForecastData, private val weather: (Double, Double) -> Any) {

    /** The answer to api/{version}/{name}.php or ads/targetting; null for a path it does not know. */
    fun route(method: String, p: List<String>, query: Map<String, String>): Any? = when {
        method != "GET" -> null
        p == listOf("ads", "targetting") -> adParameters()
        p.size != 3 || p[0] != "api" -> null
        p[2] == "forecast.php" -> forecast(cell(query["x"]), cell(query["y"]))
        p[2] == "complete_forecast.php" -> {
            // location={round(lat * 100)}.{round(lon * 100)}
            val parts = query["location"]?.split('.')?.mapNotNull { it.toIntOrNull() }
            if (parts == null || parts.size != 2 || Math.abs(parts[0]) > 9000 || Math.abs(parts[1]) > 18000)
                throw ForecastServer.HttpError(400, "bad location ${query["location"]}")
            weather(parts[0] / 100.0, parts[1] / 100.0)
        }
        p[2] == "loop.php" -> radarLoop(REGIONS[query["region"]] ?: throw ForecastServer.HttpError(404, "unknown region ${query["region"]}"))
        else -> null
    }

    /** Rain on the 8-bit scale (32 * log10(mm/h) + 109, 0 = dry) from now, on a cell of the zoom-10 Web Mercator grid. */
    private fun forecast(x: Int, y: Int): Any {
        val lon = (x + 0.5) / GRID * 360 - 180
        val lat = Math.toDegrees(atan(sinh(PI * (1 - 2 * (y + 0.5) / GRID))))
        if (!data.radar.contains(lat, lon)) throw ForecastServer.HttpError(404, "no forecast outside the radar area")
        val step = data.stepMinutes * 60L
        val now = System.currentTimeMillis() / 1000
        val from = now - Math.floorMod(now, step)
        val precip = (0..data.hours * 3600L / step).map { i ->
            val rate = data.precipitationAt(lat, lon, from + i * step).first
            if (rate <= 0) 0 else (32 * log10(rate) + 109).roundToInt().coerceIn(0, 255)
        }
        return mapOf(
            "success" to true, "start" to from, "delta" to step, "temp" to data.temperatureAt(lat, lon, now).roundToInt(),
            "precip" to precip, "grid" to mapOf("x" to x, "y" to y), "latitude" to lat, "longitude" to lon,
        )
    }

    /** Targeting by the weather now at the centre of the radar area (the server knows no more of the device). */
    private fun adParameters(): Any {
        val lat = (data.radar.north + data.radar.south) / 2
        val lon = (data.radar.west + data.radar.east) / 2
        val now = System.currentTimeMillis() / 1000
        val (rate, type) = data.precipitationAt(lat, lon, now)
        return mapOf(
            "weather" to if (rate >= 0.1) type else "dry",
            "temperature" to data.temperatureAt(lat, lon, now).roundToInt().toString(),
            "wind_bft" to data.beaufort(data.wind.speed).toString(),
        )
    }

    /** An animated GIF of the rain over [area] (north, west, south, east), one frame per step from now; its comment holds the area. */
    private fun radarLoop(area: DoubleArray): ByteArray {
        val (north, west, south, east) = area.toList()
        val step = data.stepMinutes * 60L
        val now = System.currentTimeMillis() / 1000
        val from = now - Math.floorMod(now, step)
        val colours = IndexColorModel(8, 4, bytes(0, 120, 40, 0), bytes(0, 170, 90, 30), bytes(0, 255, 230, 160), 0)
        val writer = ImageIO.getImageWritersByFormatName("gif").next()
        val out = ByteArrayOutputStream()
        ImageIO.createImageOutputStream(out).use { stream ->
            writer.output = stream
            writer.prepareWriteSequence(null)
            for (i in 0..data.hours * 3600L / step) {
                val image = BufferedImage(LOOP_SIZE, LOOP_SIZE, BufferedImage.TYPE_BYTE_INDEXED, colours)
                for (py in 0 until LOOP_SIZE) for (px in 0 until LOOP_SIZE) {
                    val rate = data.precipitationAt(north - (north - south) * (py + 0.5) / LOOP_SIZE,
                        west + (east - west) * (px + 0.5) / LOOP_SIZE, from + i * step).first
                    image.raster.setSample(px, py, 0, if (rate < 0.1) 0 else if (rate < 1.0) 1 else if (rate < 2.5) 2 else 3)
                }
                val metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null)
                val tree = metadata.getAsTree(GIF_FORMAT) as IIOMetadataNode
                (tree.getElementsByTagName("GraphicControlExtension").item(0) as IIOMetadataNode).apply {
                    setAttribute("delayTime", "50")
                    setAttribute("disposalMethod", "restoreToBackgroundColor")
                    setAttribute("transparentColorFlag", "TRUE")
                    setAttribute("transparentColorIndex", "0")
                }
                if (i == 0L) tree.appendChild(IIOMetadataNode("CommentExtensions").apply {
                    appendChild(IIOMetadataNode("CommentExtension").apply { setAttribute("value", "$north,$west,$south,$east") })
                })
                metadata.setFromTree(GIF_FORMAT, tree)
                writer.writeToSequence(IIOImage(image, null, metadata), null)
            }
            writer.endWriteSequence()
        }
        writer.dispose()
        return out.toByteArray()
    }

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    private fun cell(value: String?): Int =
        value?.toIntOrNull()?.takeIf { it in 0 until GRID.toInt() } ?: throw ForecastServer.HttpError(400, "bad grid cell $value")

    companion object {
        /** Cells across the zoom-10 Web Mercator grid (256-pixel tiles), as util/ProjectionHelper projects. */
        private const val GRID = 256.0 * 1024
        private const val LOOP_SIZE = 128
        private const val GIF_FORMAT = "javax_imageio_gif_image_1.0"

        /** The areas of the radar loops by region code (north, west, south, east). */
        private val REGIONS = mapOf(
            "de" to doubleArrayOf(56.0, 0.0, 47.0, 16.0),
            "uk" to doubleArrayOf(61.0, -11.0, 49.0, 2.0),
        )
    }
}
