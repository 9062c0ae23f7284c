/*
 * Describes a callback type that exposes success, failure and close functions. createFunctions
 * returns bindings for these three: success takes the first entry of callbackList as its argument
 * type, and failure takes Throwable resolved through the TypeRegistry. SuspendResultHandler turns
 * each handler call into handlerContext.invoke with index 0, 1 or 2, and each binding's call
 * unpacks its argument list and calls the matching handler method. Every invoke result must be a
 * non-null Unit.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

public final class SuspendCallback extends TypeDescriptorBase implements TypeDescriptor {
    public final String name;
    public final String typeName = "SuspendCallback";
    public final List callbackList;

    public SuspendCallback(List parameters, String name) {
        parameters.getClass();
        name.getClass();
        this.callbackList = parameters;
        this.name = name;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final List getCallbackList() {
        return this.callbackList;
    }

    @Override
    public final String getTypeName() {
        return this.typeName;
    }

    @Override
    public List createFunctions(TypeRegistry registry) {
        registry.getClass();
        // callbackList must have at least one element, or get(0) throws IndexOutOfBoundsException,
        // and that element becomes the success argument type.
        TypeDescriptor callbackArg = (TypeDescriptor) this.callbackList.get(0);
        UnitTypeDescriptor threadPolicy = UnitTypeDescriptor.INSTANCE;
        TypeDescriptor throwableType = TypeResolver.resolve(registry, Reflection.getOrCreateKotlinClass(Throwable.class));
        // The bindings are listed in the same order as the indices 0, 1 and 2 that the handler
        // passes to invoke.
        return EmptyLists.listOf(new MemberBinding[]{
                new SuccessFunction(EmptyLists.listOf(new TypeDescriptor[]{callbackArg}), threadPolicy),
                new FailureFunction(EmptyLists.listOf(new TypeDescriptor[]{throwableType}), threadPolicy),
                new CloseFunction(EmptyLists.listOf(new TypeDescriptor[0]), threadPolicy)});
    }

    @Override
    public SuspendCallbackHandler createHandler(CallbackInvoker handlerContext) {
        handlerContext.getClass();
        return new SuspendResultHandler(handlerContext);
    }

    public static final class SuspendResultHandler implements SuspendCallbackHandler {
        public final CallbackInvoker handlerContext;

        public SuspendResultHandler(CallbackInvoker handlerContext) {
            handlerContext.getClass();
            this.handlerContext = handlerContext;
        }

        @Override
        public void success(Object result) {
            // A null result from invoke throws NullPointerException, and a result that is not Unit
            // throws ClassCastException.
            Object obj = this.handlerContext.invoke(this, 0, result);
            obj.getClass();
            Unit unitValue = (Unit) obj;
        }

        @Override
        public void failure(Throwable throwable) {
            // A null throwable is rejected before invoke is reached.
            throwable.getClass();
            Object obj = this.handlerContext.invoke(this, 1, throwable);
            obj.getClass();
            Unit unitValue = (Unit) obj;
        }

        @Override
        public void close() {
            // close passes no value, only the index 2.
            Object obj = this.handlerContext.invoke(this, 2);
            obj.getClass();
            Unit unitValue = (Unit) obj;
        }
    }

    public static final class SuccessFunction extends FunctionBinding {
        public SuccessFunction(List parameters, TypeDescriptor returnType) {
            // Each binding passes an empty name and a signature string to FunctionBinding.
            super("", "fun success(T): kotlin.Unit", parameters, returnType);
            parameters.getClass();
            returnType.getClass();
        }

        @Override
        public Object call(BoundInstance target, List arguments) {
            // The target must be a SuspendCallbackHandler or the cast throws ClassCastException.
            return invoke((SuspendCallbackHandler) target, arguments);
        }

        public Object invoke(SuspendCallbackHandler instance, List arguments) {
            instance.getClass();
            arguments.getClass();
            // The first argument is passed through without a null check, unlike in failure.
            instance.success(arguments.get(0));
            return Unit.INSTANCE;
        }
    }

    public static final class FailureFunction extends FunctionBinding {
        public FailureFunction(List parameters, TypeDescriptor returnType) {
            super("", "fun failure(kotlin.Throwable): kotlin.Unit", parameters, returnType);
            parameters.getClass();
            returnType.getClass();
        }

        @Override
        public Object call(BoundInstance target, List arguments) {
            return invoke((SuspendCallbackHandler) target, arguments);
        }

        public Object invoke(SuspendCallbackHandler instance, List arguments) {
            instance.getClass();
            arguments.getClass();
            Object obj = arguments.get(0);
            // A null or non-Throwable first argument fails here, before the handler is called.
            obj.getClass();
            instance.failure((Throwable) obj);
            return Unit.INSTANCE;
        }
    }

    public static final class CloseFunction extends FunctionBinding {
        public CloseFunction(List parameters, TypeDescriptor returnType) {
            super("", "fun close(): kotlin.Unit", parameters, returnType);
            parameters.getClass();
            returnType.getClass();
        }

        @Override
        public Object call(BoundInstance target, List arguments) {
            return invoke((SuspendCallbackHandler) target, arguments);
        }

        public Object invoke(SuspendCallbackHandler instance, List arguments) {
            instance.getClass();
            arguments.getClass();
            // close ignores the argument list apart from the non-null check.
            instance.close();
            return Unit.INSTANCE;
        }
    }
}
