/*
 * Builds a Koin module by hand with four definitions in the root scope: ConsentState as a
 * singleton, ConsentViewModel as a factory also bound to ConsentCoordinator, ConsentUseCase as a
 * singleton also bound to ConsentProvider, and TrackingConsentProvider as a factory also bound to
 * ConsentTracker. Each definition is wrapped in an instance factory and indexed under its own
 * class, then bound to its second type where one is given. Creating ConsentState also starts the
 * tracking switch.
 */
package unnamed;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalvatia.buienalarm.shared.consent.ConsentCoordinator;
import com.dalvatia.buienalarm.shared.consent.ConsentTracker;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;
import org.koin.dsl.DefinitionBindingKt;
import org.koin.dsl.ModuleDSLKt;

public abstract class ConsentKoinModule {
    public static final Module createModule() {
        // module(false, ...) sets createdAtStart to false, so the two at-start branches below are
        // skipped for this module and both singletons are built on first request.
        return ModuleDSLKt.module(false, new Function1() {
            @Override
            public final Object invoke(Object module) {
                return declareBindings((Module) module);
            }
        });
    }

    public static Unit declareBindings(Module module) {
        // A null module fails here with a NullPointerException, before anything is registered.
        module.getClass();
        Function2 stateDefinition = new Function2() {
            @Override
            public final Object invoke(Object scope, Object parameters) {
                return createConsentState((Scope) scope, (ParametersHolder) parameters);
            }
        };

        SingleInstanceFactory stateFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ConsentState.class), null, stateDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        // Indexing under the primary type lets a request for ConsentState find this factory.
        module.indexPrimaryType(stateFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(stateFactory);
        }
        new KoinDefinition(module, stateFactory);
        Function2 viewModelDefinition = new ConsentViewModelFactory();

        // A factory definition: every request builds a new ConsentViewModel through
        // ConsentViewModelFactory.
        FactoryInstanceFactory viewModelFactory = new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ConsentViewModel.class), null, viewModelDefinition, Kind.Factory, CollectionsKt.emptyList()));
        module.indexPrimaryType(viewModelFactory);
        // A request for ConsentCoordinator also gets a fresh ConsentViewModel.
        DefinitionBindingKt.bind(new KoinDefinition(module, viewModelFactory), Reflection.getOrCreateKotlinClass(ConsentCoordinator.class));
        Function2 useCaseDefinition = new ConsentUseCaseFactory();

        SingleInstanceFactory useCaseFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ConsentUseCase.class), null, useCaseDefinition, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(useCaseFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(useCaseFactory);
        }
        // The one ConsentUseCase answers requests for both ConsentUseCase and ConsentProvider, so
        // the tracking providers below share it.
        DefinitionBindingKt.bind(new KoinDefinition(module, useCaseFactory), Reflection.getOrCreateKotlinClass(ConsentProvider.class));

        // The tracking consent the paywall captures, read through the ConsentProvider above.
        Function2 trackingConsentDefinition = new Function2() {
            @Override
            public final Object invoke(Object scope, Object parameters) {
                return createTrackingConsentProvider((Scope) scope, (ParametersHolder) parameters);
            }
        };
        FactoryInstanceFactory trackerFactory = new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(TrackingConsentProvider.class), null, trackingConsentDefinition, Kind.Factory, CollectionsKt.emptyList()));
        module.indexPrimaryType(trackerFactory);
        // Each ConsentTracker request gets a new TrackingConsentProvider around that shared
        // ConsentProvider.
        DefinitionBindingKt.bind(new KoinDefinition(module, trackerFactory), Reflection.getOrCreateKotlinClass(ConsentTracker.class));
        return Unit.INSTANCE;
    }

    /**
     * Runs once per container, on the first request for ConsentState. It needs Application and
     * FacebookSdkAdapter registered elsewhere in Koin, because scope.get throws when a definition
     * is missing; FirebaseAnalytics is taken for that Application.
     */
    public static final ConsentState createConsentState(Scope scope, ParametersHolder parametersHolder) {
        scope.getClass();
        parametersHolder.getClass();
        // Koin's singleton holds the instance that ConsentState's own getInstance returns, rather
        // than constructing one.
        ConsentState consentState = ConsentState.Companion.getInstance();
        // Analytics and ads follow the consent choice from the moment the consent state exists.
        TrackingConsentSwitch.startFor(
                (FacebookSdkAdapter) scope.get(Reflection.getOrCreateKotlinClass(FacebookSdkAdapter.class), null, null),
                FirebaseAnalytics.getInstance((Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null)));
        return consentState;
    }

    public static final TrackingConsentProvider createTrackingConsentProvider(Scope scope, ParametersHolder parametersHolder) {
        scope.getClass();
        parametersHolder.getClass();
        // Resolves ConsentProvider on each call, which yields the ConsentUseCase singleton.
        return new TrackingConsentProvider((ConsentProvider) scope.get(Reflection.getOrCreateKotlinClass(ConsentProvider.class), null, null));
    }
}
