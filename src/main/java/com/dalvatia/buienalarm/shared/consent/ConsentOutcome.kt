/*
 * Only two outcomes, so a screen that handles a consent form either just continues or opens the
 * paywall.
 */
package com.dalvatia.buienalarm.shared.consent

/**
 * What a consent form ends in, as far as the screens need to know: the form was closed, or the
 * user's choice asks for the paywall (consent refused, so the ad-free subscription is offered).
 */
enum class ConsentOutcome {
    FormClosed,
    PaywallRequired,
}
