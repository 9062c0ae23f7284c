/*
 * Implements SubscriberApi by building HTTP requests for four subscriber endpoints and running
 * each through the RequestExecutor with the shared NetworkClient. Each public method passes two
 * things to the executor: a lambda that fills in the method, URL, body and JSON header on the
 * request builder, and a BodyTypeInfo that tells it what to decode. The result is cast to that
 * type. The builders live in the companion and take the service as a parameter, so they can reach
 * its private URL and header helpers. Paths are appended straight onto baseUrl with no separator
 * added.
 */
package unnamed

import kotlin.reflect.typeOf
import unnamed.HttpRequestBuilder as RequestBuilder

class SubscriberService(
    private val baseUrl: String,
    private val httpClient: NetworkClient,
    private val ziplineClient: RequestExecutor
) : SubscriberApi {
    override suspend fun updateSubscriptions(subscriberId: String, subscriptions: DynamicLocationRequest?): DynamicLocationResponse {
        // Inside the lambda, this is the service and it is the request builder. The cast after
        // execute throws ClassCastException if the executor returns a different type.
        return ziplineClient.execute(
            httpClient,
            { buildUpdateSubscriptionsRequest(subscriptions, this, subscriberId, it) },
            BodyTypeInfo(DynamicLocationResponse::class, try { typeOf<DynamicLocationResponse>() } catch (e: Throwable) { null })
        ) as DynamicLocationResponse
    }

    override suspend fun registerSubscriber(subscriberRequest: SubscriberRequest?): SubscriberResponse {
        return ziplineClient.execute(
            httpClient,
            { buildRegisterSubscriberRequest(subscriberRequest, this, it) },
            BodyTypeInfo(SubscriberResponse::class, try { typeOf<SubscriberResponse>() } catch (e: Throwable) { null })
        ) as SubscriberResponse
    }

    override suspend fun sendTestNotification(subscriberId: String): TestNotificationResponse {
        return ziplineClient.execute(
            httpClient,
            { buildTestNotificationRequest(this, subscriberId, it) },
            BodyTypeInfo(TestNotificationResponse::class, try { typeOf<TestNotificationResponse>() } catch (e: Throwable) { null })
        ) as TestNotificationResponse
    }

    override suspend fun createSubscriptions(subscriberId: String, body: Map<String, List<Subscription>>?): SubscriptionsResponse {
        return ziplineClient.execute(
            httpClient,
            { buildCreateSubscriptionsRequest(body, this, subscriberId, it) },
            BodyTypeInfo(SubscriptionsResponse::class, try { typeOf<SubscriptionsResponse>() } catch (e: Throwable) { null })
        ) as SubscriptionsResponse
    }

    companion object {
        private fun buildUpdateSubscriptionsRequest(
            subscriptions: DynamicLocationRequest?,
            service: SubscriberService,
            subscriberId: String,
            requestBuilder: RequestBuilder
        ) {
            requestBuilder.setMethod(RequestMethod.parse("PUT"))
            // The URL block hands its receiver and its argument to the service helper, which
            // writes only into the receiver.
            requestBuilder.url {
                service.setDynamicLocationUrl(
                    this, subscriberId, it
                )
            }
            // A null payload still sends EmptyBody, and it carries the same DynamicLocationRequest
            // type info as a real payload, so both branches declare the same type.
            if (subscriptions == null) {
                requestBuilder.setBody(EmptyBody)
                requestBuilder.setBodyType(BodyTypeInfo(DynamicLocationRequest::class, try { typeOf<DynamicLocationRequest>() } catch (e: Throwable) { null }))
            } else {
                requestBuilder.setBody(subscriptions)
                requestBuilder.setBodyType(BodyTypeInfo(DynamicLocationRequest::class, try { typeOf<DynamicLocationRequest>() } catch (e: Throwable) { null }))
            }
            // The header lambda runs with a HeaderMapBuilder as its receiver, and the service
            // helper appends Content-Type to it.
            response(requestBuilder, { service.setJsonHeadersForUpdate(this) })

        }

        private fun buildRegisterSubscriberRequest(
            subscriberRequest: SubscriberRequest?,
            service: SubscriberService,
            requestBuilder: RequestBuilder
        ) {
            requestBuilder.setMethod(RequestMethod.parse("POST"))
            requestBuilder.url {
                service.setSubscriberUrl(
                    this, it
                )
            }
            // As with updates, a missing request becomes EmptyBody but keeps the SubscriberRequest
            // type.
            if (subscriberRequest == null) {
                requestBuilder.setBody(EmptyBody)
                requestBuilder.setBodyType(BodyTypeInfo(SubscriberRequest::class, try { typeOf<SubscriberRequest>() } catch (e: Throwable) { null }))
            } else {
                requestBuilder.setBody(subscriberRequest)
                requestBuilder.setBodyType(BodyTypeInfo(SubscriberRequest::class, try { typeOf<SubscriberRequest>() } catch (e: Throwable) { null }))
            }
            response(requestBuilder, { service.setJsonHeadersForRegister(this) })

        }

        private fun buildTestNotificationRequest(
            service: SubscriberService,
            subscriberId: String,
            requestBuilder: RequestBuilder
        ) {
            // This endpoint sends no body and sets no body type; only the method, URL and header
            // are set.
            requestBuilder.setMethod(RequestMethod.parse("POST"))
            requestBuilder.url {
                service.setTestNotificationUrl(
                    this, subscriberId, it
                )
            }
            response(requestBuilder, { service.setJsonHeadersForTestNotification(this) })

        }

        private fun buildCreateSubscriptionsRequest(
            body: Map<String, List<Subscription>>?,
            service: SubscriberService,
            subscriberId: String,
            requestBuilder: RequestBuilder
        ) {
            requestBuilder.setMethod(RequestMethod.parse("POST"))
            requestBuilder.url {
                service.setSubscriptionsUrl(
                    this, subscriberId, it
                )
            }
            if (body == null) {
                requestBuilder.setBody(EmptyBody)
                // Map::class alone loses the key and value types, so the full typeOf result
                // carries String keys and List<Subscription> values when it can be obtained.
                val bodyTypeInfo = BodyTypeInfo(
                    Map::class,
                    try { typeOf<Map<String, List<Subscription>>>() } catch (e: Throwable) { null }
                )
                requestBuilder.setBodyType(bodyTypeInfo)
            } else if (body is OutgoingBody) {
                // ready-made content is sent as is, without type info
                requestBuilder.setBody(body)
                requestBuilder.setBodyType(null)
            } else {
                requestBuilder.setBody(body)
                requestBuilder.setBodyType(
                    BodyTypeInfo(
                        Map::class,
                        try { typeOf<Map<String, List<Subscription>>>() } catch (e: Throwable) { null }
                    )
                )
            }
            response(requestBuilder, { service.setJsonHeadersForCreate(this) })

        }

    }

    private fun setSubscriberUrl(builder: UrlBuilder, requestBuilder: UrlBuilder) {
        // With a baseUrl ending in "/v1/", this gives ".../v1/subscriber". Without a trailing
        // slash, the path would run into the last segment.
        applyUrl(builder, baseUrl + "subscriber")
    }

    private fun setSubscriptionsUrl(builder: UrlBuilder, subscriberId: String, requestBuilder: UrlBuilder) {
        // subscriberId goes through encodeUrlPath before it is joined, unlike the fixed path parts
        // around it.
        applyUrl(builder, baseUrl + "subscriber/" + encodeUrlPath(subscriberId) + "/subscriptions")
    }

    private fun setTestNotificationUrl(builder: UrlBuilder, subscriberId: String, requestBuilder: UrlBuilder) {
        applyUrl(builder, baseUrl + "subscriber/" + encodeUrlPath(subscriberId) + "/testnotification")
    }

    private fun setDynamicLocationUrl(builder: UrlBuilder, subscriberId: String, requestBuilder: UrlBuilder) {
        applyUrl(builder, baseUrl + "subscriber/" + encodeUrlPath(subscriberId) + "/dynamicLocation")
    }

    private fun setJsonHeadersForCreate(builder: HeaderMapBuilder) {
        // The four header helpers each append the same Content-Type value.
        builder.append("Content-Type", "application/json")
    }

    private fun setJsonHeadersForTestNotification(builder: HeaderMapBuilder) {
        builder.append("Content-Type", "application/json")
    }

    private fun setJsonHeadersForRegister(builder: HeaderMapBuilder) {
        builder.append("Content-Type", "application/json")
    }

    private fun setJsonHeadersForUpdate(builder: HeaderMapBuilder) {
        builder.append("Content-Type", "application/json")
    }
}
