/*
 * The default methods form a chain that ends in toParams; for getParams to return toParams'
 * result, ParamBundle must be an EventProperties. AnalyticsEvent2 overrides toEventProperties
 * directly, so its chain stops there.
 */
package unnamed

/**
 * An analytics event as AnalyticsManager.setConfig receives it: a name and its parameters.
 *
 * The event classes of the tree supply their parameters under three names (toEventProperties,
 * getParams, toParams); each defaults to the next, so an event overrides whichever one it has and
 * the manager reads toEventProperties. An event that overrides none is logged without parameters.
 */
interface AnalyticsConfig {
    fun getName(): String

    fun toEventProperties(): EventProperties = getParams()

    fun getParams(): EventProperties = toParams()

    fun toParams(): ParamBundle = ParamBundle()
}
