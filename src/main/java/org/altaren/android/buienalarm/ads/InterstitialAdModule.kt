package org.altaren.android.buienalarm.ads

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

fun interstitialAdsModule() = module {
    // A single instance is required, since the cached ad and pending load must be shared by every
    // caller.
    singleOf(::InterstitialAdLoader)
}
