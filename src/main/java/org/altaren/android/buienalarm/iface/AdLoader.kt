/*
 * A single-method interface, so a Kotlin lambda can serve as the loader that receives the
 * targeting map.
 */
package org.altaren.android.buienalarm.iface

/**
 * Loads an ad with the targeting parameters the ad-parameters call answered (country, city, ...);
 * the weather tab's banner row passes one to util/ApiManager.getAdParameters's callbacks.
 */
fun interface AdLoader {
    fun loadAdWithParameters(parameters: HashMap<String, Any>)
}
