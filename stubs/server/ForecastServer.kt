/*
 * Stand-in for the weather and radar servers (api.jaldavia.com buienalarm/v1 and imn-api.jaldavia.com
 * v4/nowcast, used through com.jaldavia.api.android.JaldaviaApi and util/ApiManager.java) and the
 * alert server (unnamed.SubscriberService), none reachable from here. It runs on this machine
 * (127.0.0.1), is started only by tests and the start command, and computes every answer from the
 * request (location, time range) and the ForecastData it was given at start.
 */
package server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import kotlin.math.roundToInt

class ForecastServer private constructor(private val http: HttpServer, private val executor: ExecutorService, val data: ForecastData) {

    /** One request to the alert server, as sent. */
    data class Received(val method: String, val path: String, val body: String)

    /** What the alert server knows of one device. */
    class Subscriber(val id: String, val registration: JsonElement) {
        @Volatile var subscriptions: JsonElement? = null
        @Volatile var dynamicLocation: JsonElement? = null
        @Volatile var testNotifications = 0
    }

    class HttpError(val code: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val legacy = LegacyApi(data)
    private val subscribers = ConcurrentHashMap<String, Subscriber>()
    private val locationSubscriptions = ConcurrentHashMap<String, Map<String, Any>>()

    /** Requests to the alert server (subscriber...), in the order they came. */
    val received: MutableList<Received> = Collections.synchronizedList(mutableListOf())

    val port: Int get() = http.address.port

    /** The address to give the app (forecast_server_url, notification_server_url), ending in "/". */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun subscriber(id: String): Subscriber? = subscribers[id]

    fun stop() {
        http.stop(0)
        executor.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val segments = exchange.requestURI.path.split('/').filter { it.isNotEmpty() }
            val query = parseQuery(exchange.requestURI.rawQuery)
            // The API's own paths follow the prefix of each server (buienalarm/v1/, v4/nowcast/, none).
            val start = segments.indexOfFirst { it in ROOTS }
            if (start < 0) throw HttpError(404, "unknown path ${exchange.requestURI.path}")
            val path = segments.drop(start)
            val method = exchange.requestMethod
            if (path[0] == "subscriber") {
                received.add(Received(method, path.joinToString("/"), body))
            }
            val answer: Any = route(method, path, query, body)
            if (answer is ByteArray) send(exchange, 200, "image/png", answer)
            else send(exchange, 200, "application/json", gson.toJson(answer).toByteArray())
        } catch (e: HttpError) {
            send(exchange, e.code, "application/json", gson.toJson(mapOf("error" to e.message)).toByteArray())
        } catch (e: Exception) {
            send(exchange, 500, "application/json", gson.toJson(mapOf("error" to e.toString())).toByteArray())
        } finally {
            exchange.close()
        }
    }

    private fun route(method: String, p: List<String>, query: Map<String, String>, body: String): Any = when {
        method == "GET" && p[0] == "timeseries" && p.size >= 3 && p[1] != "subscribe" ->
            // timeseries/{lat}/{lon} and timeseries/{lat}/{lon}/radar/forecast/{zoom...}
            timeseries(coordinate(p[1], 90.0), coordinate(p[2], 180.0), query, data.stepMinutes * 60L, data.hours * 3600L)
        method == "GET" && p[0] == "timeseries24" && p.size == 3 ->
            timeseries(coordinate(p[1], 90.0), coordinate(p[2], 180.0), query, 3600L, ForecastData.DAY)
        method == "GET" && p == listOf("meteo", "temperature") ->
            temperature(coordinate(query["lat"], 90.0), coordinate(query["lon"], 180.0))
        method == "GET" && p == listOf("meteo", "complete") ->
            weather(coordinate(query["lat"], 90.0), coordinate(query["lon"], 180.0))
        method == "GET" && p.size == 8 && p.take(3) == listOf("tiles", "radar", "forecast") ->
            radarFrames(p.drop(3))
        method == "GET" && p.size == 9 && p.take(3) == listOf("tiles", "radar", "image") ->
            radarImage(p[3].toLongOrNull() ?: throw HttpError(400, "bad time ${p[3]}"), p.drop(4))
        method == "GET" && p.size == 4 && p[0] == "timeseries" && p[1] == "subscribe" ->
            subscribeLocation(coordinate(p[2], 90.0), coordinate(p[3], 180.0))
        method == "POST" && p == listOf("timeseries", "subscribe") ->
            JsonParser.parseString(body).asJsonArray.map {
                val o = it.asJsonObject
                subscribeLocation(coordinate(o["latitude"]?.asString, 90.0), coordinate(o["longitude"]?.asString, 180.0))
            }
        p[0] == "subscriber" -> subscriberCall(method, p, body)
        p[0] == "api" || p[0] == "ads" -> legacy.route(method, p, query) ?: throw HttpError(404, "unknown path ${p.joinToString("/")}")
        else -> throw HttpError(404, "unknown path ${p.joinToString("/")}")
    }

    /** Rain from [from] (query "from", epoch seconds; default now, rounded down to the step) to from + span. */
    private fun timeseries(lat: Double, lon: Double, query: Map<String, String>, step: Long, span: Long): Any {
        val now = query["from"]?.toLongOrNull() ?: (System.currentTimeMillis() / 1000)
        val from = now - Math.floorMod(now, step)
        val until = query["until"]?.toLongOrNull() ?: (from + span)
        if (until < from) throw HttpError(400, "until before from")
        val available = data.radar.contains(lat, lon)
        val points = if (!available) emptyList() else (0..(until - from) / step).map { i ->
            val t = from + i * step
            val rate = if (step > 300) data.meanPrecipitation(lat, lon, t, step) else data.precipitationAt(lat, lon, t).first
            mapOf(
                "precipitationrate" to round(rate, 2),
                "precipitationtype" to data.precipitationAt(lat, lon, t).second,
                "timestamp" to t,
            )
        }
        return mapOf("data" to points, "summary" to mapOf("available" to available))
    }

    /** 48 hourly points from the current hour: temperature, wind and felt temperature. */
    private fun temperature(lat: Double, lon: Double): Any {
        val hour = currentHour()
        return mapOf(
            "Name" to String.format(java.util.Locale.US, "%.2f,%.2f", lat, lon),
            "Data" to (0 until 48).map { i ->
                val t = hour + i * 3600L
                val temperature = data.temperatureAt(lat, lon, t)
                mapOf(
                    "Timestamp" to t,
                    "Temperature" to temperature.roundToInt(),
                    "WindSpeed" to data.wind.speed,
                    "WindDirection" to data.wind.bearing,
                    "FeelsLike" to data.feelsLike(temperature).roundToInt(),
                )
            },
        )
    }

    private fun hourly(lat: Double, lon: Double, t: Long): Map<String, Any> {
        val rate = data.meanPrecipitation(lat, lon, t, 3600)
        val type = data.precipitationAt(lat, lon, t).second
        val (sunrise, sunset) = data.sunTimes(lat, lon, t)
        val cloud = cloudCover(rate)
        val icon = icon(rate, type, cloud, t in sunrise until sunset)
        return mapOf(
            "timestamp" to t,
            "temperature" to round(data.temperatureAt(lat, lon, t), 1),
            "cloudCover" to cloud,
            "windSpeed" to data.wind.speed,
            "windSpeedBeaufort" to data.beaufort(data.wind.speed),
            "windBearing" to data.wind.bearing,
            "precip" to round(if (type == "rain") rate else 0.0, 2),
            "precipSolid" to round(if (type == "rain") 0.0 else rate, 2),
            "icon" to icon,
            "iconExtended" to icon.replace('-', '_'),
            "precipType" to type,
        )
    }

    /** Current weather, 48 hours and 14 days (meteo/complete). */
    private fun weather(lat: Double, lon: Double): Any {
        val now = System.currentTimeMillis() / 1000
        val hour = currentHour()
        val (sunrise, sunset) = data.sunTimes(lat, lon, now)
        val rateNow = data.precipitationAt(lat, lon, now)
        val currently = mapOf(
            "temperature" to round(data.temperatureAt(lat, lon, now), 1),
            "cloudCover" to cloudCover(rateNow.first),
            "windSpeed" to data.wind.speed,
            "windSpeedBeaufort" to data.beaufort(data.wind.speed),
            "windBearing" to data.wind.bearing,
            "precip" to round(rateNow.first, 2),
            "sunRise" to sunrise,
            "sunSet" to sunset,
            "precipType" to rateNow.second,
        )
        val hourly = (0 until 48).map { hourly(lat, lon, hour + it * 3600L) }
        val today = now - now % ForecastData.DAY
        val daily = (0 until 14).map { d ->
            val dayStart = today + d * ForecastData.DAY
            val hours = (0 until 24).map { hourly(lat, lon, dayStart + it * 3600L) }
            val temperatures = hours.map { it["temperature"] as Double }
            val rain = hours.sumOf { it["precip"] as Double }
            val solid = hours.sumOf { it["precipSolid"] as Double }
            val wetHours = hours.count { (it["precip"] as Double) + (it["precipSolid"] as Double) >= 0.1 }
            val cloud = hours.map { it["cloudCover"] as Double }.average()
            val icon = icon((rain + solid) / 24, if (solid > rain) "snow" else "rain", cloud, true)
            val summary = when {
                rain + solid < 0.1 -> "Dry"
                wetHours <= 3 -> "Showers, ${round(rain + solid, 1)} mm"
                else -> "Rain for $wetHours hours, ${round(rain + solid, 1)} mm"
            }
            mapOf(
                "timestamp" to dayStart,
                "temperature" to round(temperatures.average(), 1),
                "temperatureLow" to temperatures.minOrNull()!!,
                "temperatureHigh" to temperatures.maxOrNull()!!,
                "cloudCover" to round(cloud, 2),
                "windSpeed" to data.wind.speed,
                "windSpeedBeaufort" to data.beaufort(data.wind.speed),
                "windBearing" to data.wind.bearing,
                "precip" to round(rain, 2),
                "precipSolid" to round(solid, 2),
                "precipProb" to round(wetHours / 24.0, 2),
                "summaryText" to summary,
                "summaryShort" to summary.substringBefore(','),
                "icon" to icon,
                "iconExtended" to icon.replace('-', '_'),
                "precipType" to if (solid > rain) "snow" else "rain",
            )
        }
        return mapOf("currently" to currently, "hourly" to mapOf("data" to hourly), "daily" to mapOf("data" to daily))
    }

    /** The radar frames for a view {zoom}/{north}/{west}/{south}/{east}: the part the radar covers, one image per step. */
    private fun radarFrames(view: List<String>): Any {
        val zoom = view[0].toIntOrNull() ?: throw HttpError(400, "bad zoom ${view[0]}")
        val north = minOf(coordinate(view[1], 90.0), data.radar.north)
        val west = maxOf(coordinate(view[2], 180.0), data.radar.west)
        val south = maxOf(coordinate(view[3], 90.0), data.radar.south)
        val east = minOf(coordinate(view[4], 180.0), data.radar.east)
        if (north <= south || east <= west) throw HttpError(404, "the view is outside the radar area")
        val box = mapOf("north" to north, "west" to west, "east" to east, "south" to south, "zoomlevel" to zoom)
        val step = data.stepMinutes * 60L
        val now = System.currentTimeMillis() / 1000
        val from = now - Math.floorMod(now, step)
        val layers = (0..data.hours * 3600L / step).map { i ->
            val t = from + i * step
            mapOf(
                "url" to "${baseUrl}tiles/radar/image/$t/$zoom/$north/$west/$south/$east.png",
                "boundingBox" to box,
                "timestamp" to t,
                "imagesize" to IMAGE_SIZE,
            )
        }
        return mapOf("layers" to layers, "boundingbox" to box)
    }

    /** A PNG of the rain over a box at one time: blue, more opaque where it rains harder; clear elsewhere. */
    private fun radarImage(time: Long, view: List<String>): ByteArray {
        val north = coordinate(view[1], 90.0)
        val west = coordinate(view[2], 180.0)
        val south = coordinate(view[3], 90.0)
        val east = coordinate(view[4].removeSuffix(".png"), 180.0)
        val image = BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until IMAGE_SIZE) for (x in 0 until IMAGE_SIZE) {
            val lat = north - (north - south) * (y + 0.5) / IMAGE_SIZE
            val lon = west + (east - west) * (x + 0.5) / IMAGE_SIZE
            val rate = data.precipitationAt(lat, lon, time).first
            if (rate >= 0.1) {
                val alpha = (80 + 175 * minOf(1.0, rate / 5)).roundToInt()
                image.setRGB(x, y, Color(0, 70, 220, alpha).rgb)
            }
        }
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return out.toByteArray()
    }

    private fun subscribeLocation(lat: Double, lon: Double): Map<String, Any> {
        val key = String.format(java.util.Locale.US, "%.4f,%.4f", lat, lon)
        return locationSubscriptions.computeIfAbsent(key) {
            mapOf("id" to UUID.nameUUIDFromBytes(key.toByteArray()).toString(), "lat" to lat, "lon" to lon)
        }
    }

    /** The alert server: POST subscriber, POST subscriber/{id}/subscriptions, PUT subscriber/{id}/dynamicLocation, POST subscriber/{id}/testnotification. */
    private fun subscriberCall(method: String, p: List<String>, body: String): Any {
        if (method == "POST" && p.size == 1) {
            val request = JsonParser.parseString(body).asJsonObject
            val token = request["token"]?.takeUnless { it.isJsonNull }?.asString ?: throw HttpError(400, "token missing")
            val id = request["id"]?.takeUnless { it.isJsonNull }?.asString ?: UUID.randomUUID().toString()
            val now = System.currentTimeMillis() / 1000
            // Registering again (same id) renews the token and keeps what the device had set.
            val previous = subscribers[id]
            val created = previous?.registration?.asJsonObject?.get("created")?.asLong ?: now
            request.addProperty("created", created)
            subscribers[id] = Subscriber(id, request).apply {
                subscriptions = previous?.subscriptions
                dynamicLocation = previous?.dynamicLocation
            }
            return mapOf("id" to id, "token" to token, "created" to created, "updated" to now,
                "lang" to request["language"]?.takeUnless { it.isJsonNull }?.asString)
        }
        val subscriber = p.getOrNull(1)?.let { subscribers[it] } ?: throw HttpError(404, "unknown subscriber ${p.getOrNull(1)}")
        return when {
            method == "POST" && p.size == 3 && p[2] == "subscriptions" -> {
                val subscriptions = JsonParser.parseString(body).asJsonObject["subscriptions"] ?: throw HttpError(400, "subscriptions missing")
                subscriber.subscriptions = subscriptions
                mapOf("status" to "ok", "subscriptions" to subscriptions)
            }
            method == "PUT" && p.size == 3 && p[2] == "dynamicLocation" -> {
                val location = JsonParser.parseString(body).asJsonObject
                val lat = coordinate(location["latitude"]?.asString, 90.0)
                val lon = coordinate(location["longitude"]?.asString, 180.0)
                subscriber.dynamicLocation = location
                mapOf("status" to "ok", "locationTargetting" to mapOf("latitude" to lat, "longitude" to lon))
            }
            method == "POST" && p.size == 3 && p[2] == "testnotification" -> {
                subscriber.testNotifications++
                mapOf("status" to "sent")
            }
            else -> throw HttpError(404, "unknown path ${p.joinToString("/")}")
        }
    }

    private fun currentHour(): Long = (System.currentTimeMillis() / 1000).let { it - it % 3600 }

    private fun cloudCover(rate: Double) = round(minOf(1.0, 0.15 + rate * 0.4), 2)

    private fun icon(rate: Double, type: String, cloud: Double, day: Boolean) = when {
        rate >= 0.1 -> if (type == "rain") "rain" else type
        cloud > 0.6 -> "cloudy"
        cloud > 0.3 -> if (day) "partly-cloudy-day" else "partly-cloudy-night"
        else -> if (day) "clear-day" else "clear-night"
    }

    companion object {
        private val ROOTS = setOf("timeseries", "timeseries24", "meteo", "tiles", "subscriber", "api", "ads")
        private const val IMAGE_SIZE = 256

        /** Starts the server on 127.0.0.1:[port] (0 = a free port) with the given forecast data. */
        @JvmStatic
        fun start(port: Int, data: ForecastData): ForecastServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val executor = Executors.newCachedThreadPool { r -> Thread(r, "forecast-server").apply { isDaemon = true } }
            val server = ForecastServer(http, executor, data)
            http.createContext("/") { server.handle(it) }
            http.executor = executor
            http.start()
            data.referenceSeconds()
            return server
        }

        /** Starts the server with the forecast data of a JSON file (e.g. stubs/server/forecast-data.json). */
        @JvmStatic
        fun start(port: Int, dataFile: File): ForecastServer = start(port, ForecastData.load(dataFile))

        private fun send(exchange: HttpExchange, code: Int, type: String, bytes: ByteArray) {
            exchange.responseHeaders.add("Content-Type", type)
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }

        private fun parseQuery(raw: String?): Map<String, String> =
            raw?.split('&')?.filter { '=' in it }?.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
            } ?: emptyMap()

        /** A latitude or longitude from the request; a missing, unreadable or out-of-range value is a 400. */
        private fun coordinate(value: String?, limit: Double): Double {
            val v = value?.toDoubleOrNull() ?: throw HttpError(400, "bad coordinate $value")
            if (v.isNaN() || v < -limit || v > limit) throw HttpError(400, "coordinate out of range: $value")
            return v
        }

        private fun round(v: Double, decimals: Int): Double {
            val m = Math.pow(10.0, decimals.toDouble())
            return Math.round(v * m) / m
        }
    }
}
