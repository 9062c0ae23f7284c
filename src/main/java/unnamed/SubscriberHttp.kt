/*
 * Sends the alert server's requests. A caller fills an HttpRequestBuilder; RequestExecutor turns
 * it into an OkHttp Request, runs it on the IO dispatcher, checks the status and decodes the JSON
 * text with the serializer for the answer's BodyTypeInfo. Bodies are encoded from their
 * BodyTypeInfo the same way, unless they are an OutgoingBody already in wire form. The opt-ins
 * cover the serializer lookups by KClass and KType.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.net.URLEncoder
import kotlin.reflect.KClass
import kotlin.reflect.KType

/*
 * The small HTTP layer under unnamed.SubscriberService: a request is described through
 * HttpRequestBuilder (method, URL, body with its type, headers), sent with OkHttp, and the JSON
 * answer decoded with kotlinx.serialization into the type the service asks for.
 */

/** A body's or an answer's type: its class and, when known, the full type with its arguments. */
data class BodyTypeInfo(val type: KClass<*>, val kotlinType: KType?)

/** An HTTP method, e.g. RequestMethod.parse("PUT"). */
data class RequestMethod(val value: String) {
    companion object {
        /**
         * Uppercases, so "put" and "PUT" give the same method, matching the uppercase names that
         * encodeBody compares against.
         */
        fun parse(method: String): RequestMethod = RequestMethod(method.uppercase())
    }
}

/** Holds the URL a request goes to. */
class UrlBuilder {
    /**
     * Null until set; toRequest throws IllegalStateException when it is still null.
     */
    var url: String? = null
}

/** Sets the whole URL of [builder]. */
fun applyUrl(builder: UrlBuilder, url: String) {
    builder.url = url
}

/** Escapes a value for use as one path segment ("a/b c" becomes "a%2Fb%20c"). */
fun encodeUrlPath(segment: String): String = URLEncoder.encode(segment, "UTF-8").replace("+", "%20")

/** The headers of a request, in the order added. */
class HeaderMapBuilder {
    // A list, so repeated names all reach the request, each added with its own addHeader call.
    val entries: MutableList<Pair<String, String>> = mutableListOf()

    fun append(name: String, value: String) {
        entries += name to value
    }

    // Case-insensitive, and the last match wins: after "content-type: a" and then "Content-Type:
    // b", get("CONTENT-TYPE") returns "b".
    fun get(name: String): String? = entries.lastOrNull { it.first.equals(name, ignoreCase = true) }?.second
}

/** A body that is already in its wire form and is sent without serializing. */
interface OutgoingBody {
    val contentType: String?
    fun bytes(): ByteArray
}

/** No content. */
object EmptyBody : OutgoingBody {
    override val contentType: String? get() = null
    override fun bytes(): ByteArray = ByteArray(0)
}

/** Describes one request; SubscriberService fills it in (it imports this as RequestBuilder). */
class HttpRequestBuilder {
    var requestMethod: RequestMethod = RequestMethod.parse("GET")
        private set
    val urlBuilder: UrlBuilder = UrlBuilder()
    val headers: HeaderMapBuilder = HeaderMapBuilder()
    /**
     * EmptyBody until setBody is called, so a POST or PUT described without a body still sends
     * zero bytes.
     */
    var requestBody: Any = EmptyBody
        private set
    /** Null when the body is an [OutgoingBody] or there is none. */
    var requestBodyType: BodyTypeInfo? = null
        private set

    fun setMethod(method: RequestMethod) {
        requestMethod = method
    }

    fun url(block: UrlBuilder.(UrlBuilder) -> Unit) {
        urlBuilder.block(urlBuilder)
    }

    fun setBody(body: Any) {
        requestBody = body
    }

    fun setBodyType(bodyType: BodyTypeInfo?) {
        requestBodyType = bodyType
    }
}

/** Adds the request's headers, the last step of describing it. */
fun response(builder: HttpRequestBuilder, headers: HeaderMapBuilder.() -> Unit) {
    builder.headers.headers()
}

/** The HTTP client requests are sent with. */
class NetworkClient(val okHttpClient: OkHttpClient = OkHttpClient())

/**
 * Builds, sends and decodes requests. Every failure (no connection, a status other than 2xx, an
 * answer that cannot be decoded) is thrown as [RecoverableException].
 */
class RequestExecutor(
    private val json: Json = Json {
        /**
         * Fields in the answer that the target class lacks are skipped instead of failing the
         * decode.
         */
        ignoreUnknownKeys = true
        /**
         * Null properties are left out when encoding, and absent nullable ones decode to null.
         */
        explicitNulls = false
    },
) {
    suspend fun execute(client: NetworkClient, build: (HttpRequestBuilder) -> Unit, responseType: BodyTypeInfo): Any? {
        // The build callback runs before anything is sent. Describing errors raised in toRequest
        // (no URL, or a body without type information) surface here as IllegalStateException, not
        // RecoverableException.
        val builder = HttpRequestBuilder().also(build)
        val request = toRequest(builder)
        // OkHttp's execute blocks the calling thread, so it runs on the IO dispatcher and only the
        // body text comes back.
        val text = withContext(Dispatchers.IO) {
            try {
                client.okHttpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        // RecoverableException is not an IOException, so the catch below lets it
                        // pass unchanged; a 503, for example, gives "PUT <url> answered 503".
                        throw RecoverableException("${request.method} ${request.url} answered ${response.code}")
                    }
                    // A missing body reads as empty text, which then fails decoding and becomes a
                    // RecoverableException.
                    response.body?.string().orEmpty()
                }
            } catch (e: IOException) {
                // Lost connections and timeouts surface as IOException and are wrapped with the
                // method and URL.
                throw RecoverableException("${request.method} ${request.url} failed: ${e.message}", e)
            }
        }
        return try {
            // Returned as Any? because the serializer is chosen at run time from responseType.
            json.decodeFromString(serializerFor(responseType), text)
        } catch (e: SerializationException) {
            throw RecoverableException("Unreadable answer from ${request.url}: ${e.message}", e)
        } catch (e: IllegalArgumentException) {
            // SerializationException is itself an IllegalArgumentException and is caught above;
            // this branch takes the remaining ones raised by the lookup or the decode.
            throw RecoverableException("Unreadable answer from ${request.url}: ${e.message}", e)
        }
    }

    private fun toRequest(builder: HttpRequestBuilder): Request {
        val url = builder.urlBuilder.url ?: throw IllegalStateException("Request has no URL")
        val contentType = builder.headers.get("Content-Type")
        val method = builder.requestMethod.value
        val body = encodeBody(builder, contentType)
        val requestBuilder = Request.Builder().url(url)
        // Every other header is added in the order it was appended, duplicates included.
        builder.headers.entries
            // The body carries the content type; OkHttp sets the header from it.
            .filterNot { body != null && it.first.equals("Content-Type", ignoreCase = true) }
            .forEach { (name, value) -> requestBuilder.addHeader(name, value) }
        // encodeBody returns null only for GET and HEAD, which carry no body; for every other
        // method it returns a body or throws.
        return requestBuilder.method(method, body).build()
    }

    private fun encodeBody(builder: HttpRequestBuilder, contentType: String?): RequestBody? {
        val method = builder.requestMethod.value
        // Compares against the uppercased method, so every other method, DELETE included, gets a
        // body.
        val mayHaveBody = method != "GET" && method != "HEAD"
        if (!mayHaveBody) return null
        val body = builder.requestBody
        val bodyType = builder.requestBodyType
        return when {
            // The body's own content type wins and the header is the fallback. EmptyBody has no
            // type of its own, so a POST without setBody sends zero bytes typed by the header, or
            // untyped when there is no header.
            body is OutgoingBody -> body.bytes().toRequestBody((body.contentType ?: contentType)?.toMediaTypeOrNull())
            // A typed body is encoded to JSON text with this executor's Json settings, so null
            // properties are dropped.
            bodyType != null -> {
                @Suppress("UNCHECKED_CAST")
                val serializer = serializerFor(bodyType) as KSerializer<Any>
                json.encodeToString(serializer, body).toRequestBody(contentType?.toMediaTypeOrNull())
            }
            else -> throw IllegalStateException("Body of type ${body::class} has no type information")
        }
    }

    // Prefers the full KType, so generic types such as Map<String, List<Subscription>> get
    // serializers for their type arguments; the class alone serves only non-generic types.
    private fun serializerFor(info: BodyTypeInfo): KSerializer<*> =
        info.kotlinType?.let { json.serializersModule.serializer(it) } ?: info.type.serializer()
}
