package org.altaren.android.buienalarm.ads

import com.dalvatia.buienalarm.shared.features.interstitial.InterstitialAdVisibility
import dalvatia.network.remoteconfig.RemoteConfig
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import unnamed.remoteConfig

fun interstitialAdsModule() = module {
    // The Firebase-backed remote config; it holds no state, so one instance serves everyone.
    single<RemoteConfig> { remoteConfig }
    // A single, since the trigger counts must be shared by every caller; the default preferences
    // keep the time of the last ad.
    single { InterstitialAdVisibility(get(), get(), get()) }
    // A single instance is required, since the cached ad and pending load must be shared by every
    // caller.
    singleOf(::InterstitialAdLoader)
}
