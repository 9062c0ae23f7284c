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
        return ModuleDSLKt.module(false, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                return declareBindings((Module) obj);
            }
        });
    }

    public static Unit declareBindings(Module module) {
        module.getClass();
        Function2 function2 = new Function2() {
            @Override
            public final Object invoke(Object obj, Object obj2) {
                return createConsentState((Scope) obj, (ParametersHolder) obj2);
            }
        };

        SingleInstanceFactory yq8Var = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ConsentState.class), null, function2, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(yq8Var);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(yq8Var);
        }
        new KoinDefinition(module, yq8Var);
        Function2 function22 = new ConsentViewModelFactory();

        FactoryInstanceFactory yu2Var = new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ConsentViewModel.class), null, function22, Kind.Factory, CollectionsKt.emptyList()));
        module.indexPrimaryType(yu2Var);
        DefinitionBindingKt.bind(new KoinDefinition(module, yu2Var), Reflection.getOrCreateKotlinClass(ConsentCoordinator.class));
        Function2 function23 = new ConsentUseCaseFactory();

        SingleInstanceFactory yq8Var2 = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ConsentUseCase.class), null, function23, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(yq8Var2);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(yq8Var2);
        }
        DefinitionBindingKt.bind(new KoinDefinition(module, yq8Var2), Reflection.getOrCreateKotlinClass(ConsentProvider.class));

        // The tracking consent the paywall captures, read through the ConsentProvider above.
        Function2 function24 = new Function2() {
            @Override
            public final Object invoke(Object obj, Object obj2) {
                return createTrackingConsentProvider((Scope) obj, (ParametersHolder) obj2);
            }
        };
        FactoryInstanceFactory trackerFactory = new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(TrackingConsentProvider.class), null, function24, Kind.Factory, CollectionsKt.emptyList()));
        module.indexPrimaryType(trackerFactory);
        DefinitionBindingKt.bind(new KoinDefinition(module, trackerFactory), Reflection.getOrCreateKotlinClass(ConsentTracker.class));
        return Unit.INSTANCE;
    }

    public static final ConsentState createConsentState(Scope scope, ParametersHolder parametersHolder) {
        scope.getClass();
        parametersHolder.getClass();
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
        return new TrackingConsentProvider((ConsentProvider) scope.get(Reflection.getOrCreateKotlinClass(ConsentProvider.class), null, null));
    }
}
