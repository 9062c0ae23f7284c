package unnamed

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvatia.buienalarm.shared.consent.ConsentCoordinator
import com.dalvatia.buienalarm.shared.consent.ConsentOutcome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

/**
 * Combines two upstream flows from consentSource into three hot streams, all started eagerly in
 * viewModelScope, so they collect from construction until the ViewModel is cleared.
 */
internal class ConsentViewModel(
    private val consentSource: ConsentState,
    private val logger: Logger
) : ViewModel(), ConsentCoordinator {
    // Alleen een gesloten formulier of een verplichte paywall levert een uitkomst op.
    private val consentFlow: SharedFlow<ConsentOutcome> = merge(
        FormClosedFlow(consentSource.visibilityFlow),
        PaywallRequiredFlow(consentSource.purchaseFlow),
    )
        .filterNotNull()
        .onEach { outcome ->
            // The format arguments are applied only when the message is logged.
            logger.info("Consent outcome %s", outcome)
        }
        .shareIn(scope = viewModelScope, started = SharingStarted.Eagerly, replay = 0)

    /**
     * Hot with replay 0: a collector that subscribes after an outcome was emitted does not receive
     * it.
     */
    override fun getConsentFlow(): SharedFlow<ConsentOutcome> = consentFlow

    /**
     * Reads false until the first form state arrives; since StateFlow skips equal consecutive
     * values, repeated non-visible states produce no new emissions.
     */
    private val consentStateFlow: StateFlow<Boolean> = DialogVisibilityFlow(consentSource.visibilityFlow)
        .stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = false)

    override fun getConsentStateFlow(): StateFlow<Boolean> = consentStateFlow

    /**
     * Starts from the product already held by consentSource; afterwards it changes only when a
     * Purchased state arrives, so other purchase states keep the last value.
     */
    private val consentState: StateFlow<ProductState> = ProductFlow(PurchaseFlow(consentSource.purchaseFlow))
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = toProductState(consentSource.product),
        )

    override fun getConsentState(): StateFlow<ProductState> = consentState

    /**
     * Delegates to consentSource; any resulting form or purchase states reach callers through the
     * flows above, not as a return value.
     */
    override fun updateConsent(activity: Activity) {
        consentSource.updateConsent(activity)
    }

    override fun applyConsent(activity: Activity) {
        consentSource.applyConsent(activity)
    }

    private class FormClosedFlow(private val source: Flow<ConsentFormState>) : Flow<ConsentOutcome?> {
        /**
         * Emits null for every other state rather than skipping it; the merged pipeline drops
         * those nulls.
         */
        override suspend fun collect(collector: FlowCollector<ConsentOutcome?>) =
            source.collect { model ->
                collector.emit(if (model is ConsentFormState.Closed) ConsentOutcome.FormClosed else null)
            }
    }

    private class PaywallRequiredFlow(private val source: Flow<PurchaseState>) : Flow<ConsentOutcome?> {
        override suspend fun collect(collector: FlowCollector<ConsentOutcome?>) =
            source.collect { model ->
                collector.emit(if (model is PurchaseState.PaywallRequired) ConsentOutcome.PaywallRequired else null)
            }
    }

    private class PurchaseFlow(private val source: Flow<PurchaseState>) : Flow<PurchaseState.Purchased> {
        override suspend fun collect(collector: FlowCollector<PurchaseState.Purchased>) {
            // Unlike the outcome flows, non-Purchased states are skipped here instead of mapped to
            // null.
            source.collect { model -> if (model is PurchaseState.Purchased) collector.emit(model) }
        }
    }

    private class DialogVisibilityFlow(private val source: Flow<ConsentFormState>) : Flow<Boolean> {
        /**
         * Any state other than Visible, including Closed, maps to false.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) =
            source.collect { model -> collector.emit(model is ConsentFormState.Visible) }
    }

    private class ProductFlow(private val source: Flow<PurchaseState.Purchased>) : Flow<ProductState> {
        /**
         * Each Purchased state is converted with the same function used for the initial value, so
         * both paths produce values the same way.
         */
        override suspend fun collect(collector: FlowCollector<ProductState>) =
            source.collect { model -> collector.emit(toProductState(model.product)) }
    }
}
