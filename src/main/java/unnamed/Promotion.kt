/*
 * Defines the promotion data decoded from remote config and the source interface that loads a list
 * of them.
 */
package unnamed

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/** Where the promotions come from (PromotionsList: the remote-config key "promotions"). */
interface PromotionSource {
    /** The promotions in list order; an empty list when there are none or they cannot be read. */
    fun load(): List<Promotion>
}

/**
 * A promotion of the remote config: while active (between [startDate] and [endDate], inclusive),
 * the offering [offeringIdentifier] is offered for [inAppProductId], at most [maxAppearances]
 * times. JSON form: {"id": "spring", "offeringIdentifier": "spring_offer",
 * "inAppProductId": "appLaunch", "startDate": "2025-03-01T00:00:00Z",
 * "endDate": "2025-04-01T00:00:00Z", "maxAppearances": 3}
 */
@Serializable
class Promotion(
    private val id: String,
    private val offeringIdentifier: String? = null,
    private val inAppProductId: String,
    private val startDate: Instant,
    private val endDate: Instant? = null,
    private val maxAppearances: Int = 1,
) {
    /**
     * Plain getters over private properties. When decoding, the properties with defaults are
     * optional in the JSON: a missing offeringIdentifier or endDate reads as null and a missing
     * maxAppearances as 1. id, inAppProductId and startDate must be present.
     */
    fun getId(): String = id
    fun getOfferingIdentifier(): String? = offeringIdentifier
    fun getInAppProductId(): String = inAppProductId
    fun getStartDate(): Instant = startDate
    fun getEndDate(): Instant? = endDate
    fun getMaxAppearances(): Int = maxAppearances

    /**
     * A null offering or end prints as "null", e.g. Promotion(spring, null, appLaunch,
     * <start>..null, max 1).
     */
    override fun toString() = "Promotion($id, $offeringIdentifier, $inAppProductId, $startDate..$endDate, max $maxAppearances)"
}
