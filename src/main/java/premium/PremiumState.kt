/*
 * getInstance looks up IAPStatus in Koin on every call and wraps its active-subscription flow.
 * Without Koin, or without that binding, it wraps a private flow that nothing here sets, so it
 * stays false; such an instance never switches to IAPStatus later.
 */
package premium

import com.dalvatia.buienalarm.shared.iap.IAPStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.context.GlobalContext

/**
 * Whether the user is premium, for code outside Koin: the [IAPStatus] registered in Koin, or
 * "not premium" while none is registered.
 */
class PremiumState private constructor(val isPremium: StateFlow<Boolean>) {
    companion object {
        private val notPremium = MutableStateFlow(false)

        @JvmStatic
        fun getInstance(): PremiumState {
            val status = GlobalContext.getOrNull()?.getOrNull<IAPStatus>()
            return PremiumState(status?.hasActiveSubscription() ?: notPremium)
        }
    }
}
