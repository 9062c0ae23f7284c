package unnamed

/**
 * The name the purchase events use for their parameters (AnalyticsConfig.toParams); the same
 * parameter list as EventProperties.
 */
class ParamBundle : EventProperties()
