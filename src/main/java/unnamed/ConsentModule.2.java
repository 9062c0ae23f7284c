package unnamed;

import com.dalvatia.buienalarm.shared.consent.ConsentCoordinator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public abstract class ConsentModule {
    public static final Module createModule() {
        return ku5.b(false, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                return declareBindings((Module) obj);
            }
        }, 1, null);
    }

    public static n8a declareBindings(Module module) {
        module.getClass();
        Function2 function2 = new Function2() {
            @Override
            public final Object invoke(Object obj, Object obj2) {
                return createConsentState((Scope) obj, (ParametersHolder) obj2);
            }
        };

        yq8 yq8Var = new yq8(new u80(f98.e.a(), lm7.b(ConsentState.class), null, function2, xq4.Singleton, tz0.n(), null, 64, null));
        module.g(yq8Var);
        if (module.e()) {
            module.i(yq8Var);
        }
        new dr4(module, yq8Var);
        Function2 function22 = new ConsentViewModelFactory();

        yu2 yu2Var = new yu2(new u80(f98.e.a(), lm7.b(ConsentViewModel.class), null, function22, xq4.Factory, tz0.n(), null, 64, null));
        module.g(yu2Var);
        u32.a(lf6.a(new dr4(module, yu2Var), null), lm7.b(ConsentCoordinator.class));
        Function2 function23 = new ConsentUseCaseFactory();

        yq8 yq8Var2 = new yq8(new u80(f98.e.a(), lm7.b(ConsentUseCase.class), null, function23, xq4.Singleton, tz0.n(), null, 64, null));
        module.g(yq8Var2);
        if (module.e()) {
            module.i(yq8Var2);
        }
        u32.a(lf6.a(new dr4(module, yq8Var2), null), lm7.b(ConsentProvider.class));
        return n8a.a;
    }

    public static final ConsentState createConsentState(Scope scope, ParametersHolder parametersHolder) {
        scope.getClass();
        parametersHolder.getClass();
        return ConsentState.Companion.getInstance();
    }
}
