/*
 * Registers the bottom banner ad size provider and banner as Koin factories.
 */
package org.altaren.android.buienalarm.ads

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

fun bottomBannerAdModule() = module {
    factoryOf(::BottomBannerAdSizeProvider)
    factoryOf(::BottomBannerAd)
}
