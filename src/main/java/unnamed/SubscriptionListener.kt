/*
 * On invoke, launches three coroutines in the given scope that feed analytics from purchase state.
 * The first tracks a subscription status built from activation and entitlement. The second logs a
 * free-user event on each foreground event. The third tracks an auto-renewal flag. Both property
 * pipelines drop repeated values before logging and writing an entry.
 */
package unnamed

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager
import com.dalvatia.buienalarm.shared.iap.IAPStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SubscriptionListener(
  private val iapStatus: IAPStatus,
  private val scope: CoroutineScope,
  private val analytics: AnalyticsManager,
  private val entitlements: EntitlementsRepo,
  private val logger: Logger2,
) : Action {

  /**
   * A present entitlement decides the result even when activation is true. For example, an
   * inactive entitlement with isActivated true still gives Cancelled.
   */
  private fun subscriptionStatus(isActivated: Boolean, entitlement: IAPEntitlement?): SubscriptionStatus
    = when
  {
    //Users with an active entitlement go here
    entitlement?.isActive() == true -> SubscriptionStatus.Paid
    //Users with an inactive entitlement go here
    entitlement != null -> SubscriptionStatus.Cancelled
    //Users with activation go here
    isActivated -> SubscriptionStatus.Paid
    //Free users go here
    else -> SubscriptionStatus.Free
  }

  override fun invoke()
  {
    logger.info("Start subscription status listener")

    //Set subscription status
    scope.launch {
      // Combine emits again whenever either source changes, so distinctUntilChanged stops the same
      // status from being written twice.
      iapStatus
        .isActivated()
        .combine(iapStatus.entitlementFlow(), ::subscriptionStatus)
        .distinctUntilChanged()
        .collectLatest()
        {
          logger.info("Setting subscription_status ${it.label()}")
          analytics.setPropertyEntry(StatusChange(it))
        }
    }

    //Activation event logging
    scope.launch {
      entitlements
        .appEvents()
        .filter { it == AppEvent.OnForeground }
        .collect()
        {
          // Reads the activation value at the moment of each foreground event, so only users who
          // are not activated log it.
          if (!iapStatus.isActivated().value)
          {
            logger.info("Activation Event: FreeUserActivationEvent logged")
            analytics.logEvent("FreeUserActivationEvent")
          }
        }
    }

    //Auto-Renewal status
    scope.launch {
      iapStatus
        .entitlementFlow()
        .map { it?.isActive() == true }
        .distinctUntilChanged()
        .collectLatest()
      {
        logger.info("Setting auto_renewal $it")
        analytics.setPropertyEntry(AutoRenewalChange(it))
      }
    }
  }
}
