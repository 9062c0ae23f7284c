/*
 * Lists the interstitial triggers and derives each one's remote-config count key.
 */
package com.dalvatia.buienalarm.shared.features.interstitial

/**
 * The moments at which the app may show an interstitial ad. [key] names the trigger in remote
 * config: `interstitial_<key>_count` is how many times the moment must occur before the trigger is
 * met (0 turns the trigger off).
 */
enum class InterstitialAdTrigger(val key: String) {
    /** The app was opened to its main screen. */
    AppLaunch("app_launch"),

    /** The user moved to another saved location. */
    LocationSwitch("location_switch"),

    /** The user moved to another tab (graph, radar, weather) of a location. */
    TabSwitch("tab_switch"),
    /**
     * The semicolon ends the constants so that members can follow.
     */
    ;

    /**
     * Built from the key on each read, e.g. TabSwitch gives "interstitial_tab_switch_count", the
     * key InterstitialAdVisibility reads.
     */
    val countKey: String get() = "interstitial_${key}_count"
}
