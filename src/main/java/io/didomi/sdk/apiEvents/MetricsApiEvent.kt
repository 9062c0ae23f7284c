package io.didomi.sdk.apiEvents

import io.didomi.sdk.ApiEvent
import io.didomi.sdk.EventParameters
import io.didomi.sdk.TimeUtils

/**
 * API event for delivered metric
 */
data class MetricsApiEvent(
	val type: String = "metrics",
	val timestamp: String = TimeUtils.timestamp().toString(),
	override val rate: Float,
	@Transient
	override val uuidSampleChars: Int = 5,
	override val user: User,
	val source: Source,
	override val parameters: EventParameters?
) : ApiEvent
