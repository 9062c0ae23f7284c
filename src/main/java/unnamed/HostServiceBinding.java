/*
 * Describes a service named HostService, bound under an instance name, from two matching sides.
 * h() builds seven function objects, each with argument serializers, a result serializer and a
 * signature text. On a call, each function casts its target to hu3, unpacks the argument list and
 * calls the matching hu3 method. f() returns HostServiceAdapter, which implements hu3 by passing
 * each call to the qg6 bridge with a numeric index. Each index equals the position in h()'s list
 * of the function with the same signature: 0 setTimeout, 1 clearTimeout, 2 log, 3 serviceLeaked, 4
 * serviceType, 5 close, 6 serviceNames.
 */
package unnamed;

import java.util.List;
import java.util.Set;
import kotlin.Unit;

public final class HostServiceBinding extends z0b implements gp4 {
    public final String instanceName;
    public final String serviceName;
    public final List functions;

    /**
     * The list is stored as given and returned by d(). A null list or a null name throws
     * NullPointerException here.
     */
    public HostServiceBinding(
            List list,
            String instanceName
    ) {
        list.getClass();
        instanceName.getClass();
        this.instanceName = instanceName;
        this.serviceName = "HostService";
        this.functions = list;
    }

    @Override
    public final String c() {
        return this.instanceName;
    }

    @Override
    public final List d() {
        return this.functions;
    }

    @Override
    public final String e() {
        return this.serviceName;
    }

    /**
     * Builds new function objects on every call; module is used only to look up the Throwable
     * serializer.
     */
    @Override
    public List h(ji8 module) {
        module.getClass();
        rf4 intSerializer = rf4.a;
        s8a unitSerializer = s8a.b;
        x59 stringSerializer = x59.a;
        // The two serializers passed through jh0.u fill exactly the spots where the signature text
        // marks a type with "?": the log throwable and the serviceType result.
        gp4 throwableSerializer = jh0.u(fi8.a(module, lm7.b(Throwable.class)));
        gp4 serviceTypeSerializer = jh0.u(kh8.Companion.serializer());
        f65 stringSetSerializer = new f65(stringSerializer);
        // The order of this array fixes each function's position. It has to stay in step with the
        // index each HostServiceAdapter method passes to the bridge.
        return tz0.q(new v0b[]{
                new SetTimeoutFunction(tz0.q(new gp4[]{intSerializer, intSerializer}), unitSerializer),
                new ClearTimeoutFunction(tz0.q(new gp4[]{intSerializer}), unitSerializer),
                new LogFunction(tz0.q(new gp4[]{stringSerializer, stringSerializer, throwableSerializer}),
                        unitSerializer),
                new ServiceLeakedFunction(tz0.q(new gp4[]{stringSerializer}), unitSerializer),
                new ServiceTypeFunction(tz0.q(new gp4[]{stringSerializer}), serviceTypeSerializer),
                new CloseFunction(tz0.q(new gp4[0]), unitSerializer),
                new ServiceNamesFunction(tz0.q(new gp4[0]),
                        stringSetSerializer)
        });
    }

    @Override
    public hu3 f(qg6 bridge) {
        bridge.getClass();
        return new HostServiceAdapter(
                bridge
        );
    }

    /**
     * Each hu3 method null-checks its required arguments and then calls bridge.f with this
     * adapter, its index and the arguments in signature order.
     */
    public static final class HostServiceAdapter
            implements hu3 {
        public final qg6 bridge;

        public HostServiceAdapter(qg6 bridge) {
            bridge.getClass();
            this.bridge = bridge;
        }

        /**
         * Index 3 is serviceLeaked, taking one String.
         */
        @Override
        public void J0(String id) {
            id.getClass();
            Object returned =
                    this.bridge.f(
                            this, 3,
                            id
                    );
            // Unit-returning calls still require a non-null result, and the cast throws
            // ClassCastException if the bridge returns anything other than a Unit.
            returned.getClass();
            Unit unit = (Unit) returned;
        }

        /**
         * Index 0 is setTimeout, taking the two ints in the order given.
         */
        @Override
        public void R0(
                int id,
                int desiredLevel
        ) {
            Object returned =
                    this.bridge.f(
                            this, 0,
                            id, desiredLevel
                    );
            returned.getClass();
            Unit unit = (Unit) returned;
        }

        /**
         * Index 2 is log. Only priority and message are checked, so a null throwable reaches the
         * bridge as the signature allows.
         */
        @Override
        public void X1(
                String priority,
                String message,
                Throwable throwable
        ) {
            priority.getClass();
            message.getClass();
            Object returned =
                    this.bridge.f(
                            this, 2,
                            priority, message, throwable
                    );
            returned.getClass();
            Unit unit = (Unit) returned;
        }

        /**
         * Index 5 is close, sent with no arguments.
         */
        @Override
        public void close() {
            Object returned =
                    this.bridge.f(
                            this, 5
                    );
            returned.getClass();
            Unit unit = (Unit) returned;
        }

        /**
         * Index 1 is clearTimeout, taking one int.
         */
        @Override
        public void g1(
                int id
        ) {
            Object returned =
                    this.bridge.f(
                            this, 1,
                            id
                    );
            returned.getClass();
            Unit unit = (Unit) returned;
        }

        /**
         * Index 6 is the serviceNames property. A null result throws NullPointerException, and a
         * result that is not a Set throws ClassCastException.
         */
        @Override
        public Set m0() {
            Object returned = this.bridge.f(
                    this, 6
            );
            returned.getClass();
            return (Set) returned;
        }

        /**
         * Index 4 is serviceType. Unlike the other methods, the result is not null-checked, so a
         * null passes through, matching the nullable return in the signature.
         */
        @Override
        public kh8 O0(String name) {
            name.getClass();
            return (kh8) this.bridge.f(
                    this, 4, name
            );
        }
    }

    /**
     * Its argument serializers are two int serializers, matching the two Integer elements unpacked
     * below.
     */
    public static final class SetTimeoutFunction
            extends hu7 {
        public SetTimeoutFunction(
                List list, gp4 serializer
        ) {
            super("aj52KUj/", "fun setTimeout(kotlin.Int, kotlin.Int): kotlin.Unit",
                    list, serializer
            );
            list.getClass();
            serializer.getClass();
        }

        @Override
        public Object c(
                y0b service, List list
        ) {
            return callSetTimeout(
                    (hu3) service,
                    list
            );
        }

        public Object callSetTimeout(
                hu3 service,
                List list
        ) {
            // Each element is null-checked before its cast. A list shorter than two elements
            // throws IndexOutOfBoundsException, and a non-Integer element throws
            // ClassCastException.
            service.getClass();
            list.getClass();
            Object obj = list.get(0);
            obj.getClass();
            var arg0 = (Integer) obj;
            Object obj2 = list.get(1);
            obj2.getClass();
            var arg1 = (Integer) obj2;
            // For example, the list [5, 100] calls R0(5, 100) and then returns Unit.INSTANCE.
            service.R0(
                    arg0, arg1
            );
            // Unit functions return Unit.INSTANCE once the call has completed.
            return Unit.INSTANCE;
        }
    }

    /**
     * Unpacks one Integer and calls g1 with it.
     */
    public static final class ClearTimeoutFunction extends hu7 {
        public ClearTimeoutFunction(
                List list, gp4 serializer
        ) {
            super("oO0TiwLK", "fun clearTimeout(kotlin.Int): kotlin.Unit",
                    list, serializer
            );
            list.getClass();
            serializer.getClass();
        }

        @Override
        public Object c(
                y0b service, List list
        ) {
            return callClearTimeout((hu3) service, list
            );
        }

        public Object callClearTimeout(
                hu3 service,
                List list
        ) {
            service.getClass();
            list.getClass();
            Object obj = list.get(0);
            obj.getClass();
            var arg0 = (Integer) obj;
            service.g1(arg0
            );
            return Unit.INSTANCE;
        }
    }

    /**
     * Takes two required Strings and one optional Throwable.
     */
    public static final class LogFunction extends hu7 {
        public LogFunction(
                List list, gp4 serializer
        ) {
            super("Lu6/DTqp", "fun log(kotlin.String, kotlin.String, kotlin.Throwable?): kotlin.Unit",
                    list, serializer
            );
            list.getClass();
            serializer.getClass();
        }

        @Override
        public Object c(
                y0b service, List list
        ) {
            return callLog(
                    (hu3) service,
                    list
            );
        }

        public Object callLog(
                hu3 service,
                List list
        ) {
            service.getClass();
            list.getClass();
            Object obj = list.get(0);
            obj.getClass();
            var arg0 = (String) obj;
            Object obj2 = list.get(1);
            obj2.getClass();
            var arg1 = (String) obj2;
            // The third element is cast without a null check, so a null throwable is passed on.
            // The list still needs three elements.
            service.X1(
                    arg0, arg1,
                    (Throwable) list.get(2)
            );
            return Unit.INSTANCE;
        }
    }

    /**
     * Unpacks one String and calls J0 with it.
     */
    public static final class ServiceLeakedFunction
            extends hu7 {
        public ServiceLeakedFunction(
                List list, gp4 serializer
        ) {
            super("Mx/W/Edd", "fun serviceLeaked(kotlin.String): kotlin.Unit",
                    list, serializer
            );
            list.getClass();
            serializer.getClass();
        }

        @Override
        public Object c(
                y0b service, List list
        ) {
            return callServiceLeaked(
                    (hu3) service,
                    list
            );
        }

        public Object callServiceLeaked(
                hu3 service,
                List list
        ) {
            service.getClass();
            list.getClass();
            Object obj = list.get(0);
            obj.getClass();
            var arg0 = (String) obj;
            service.J0(arg0
            );
            return Unit.INSTANCE;
        }
    }

    /**
     * Unpacks one String and returns O0's result as the call result, which may be null.
     */
    public static final class ServiceTypeFunction
            extends hu7 {
        public ServiceTypeFunction(
                List list, gp4 serializer
        ) {
            super("lT3a9OTc",
                    "fun serviceType(kotlin.String): app.cash.zipline.internal.bridge.SerializableZiplineServiceType?",
                    list, serializer
            );
            list.getClass();
            serializer.getClass();
        }

        @Override
        public Object c(
                y0b service, List list
        ) {
            return callServiceType(
                    (hu3) service,
                    list
            );
        }

        public Object callServiceType(
                hu3 service,
                List list
        ) {
            service.getClass();
            list.getClass();
            Object obj = list.get(0);
            obj.getClass();
            var arg0 = (String) obj;
            return service.O0(arg0
            );
        }
    }

    /**
     * Takes an empty argument list; callClose only null-checks it before calling close().
     */
    public static final class CloseFunction extends hu7 {
        public CloseFunction(
                List list, gp4 serializer
        ) {
            super("moYx+T3e", "fun close(): kotlin.Unit",
                    list, serializer
            );
            list.getClass();
            serializer.getClass();
        }

        @Override
        public Object c(
                y0b service, List list
        ) {
            return callClose((hu3) service, list
            );
        }

        public Object callClose(
                hu3 service,
                List list
        ) {
            service.getClass();
            list.getClass();
            service.close();
            return Unit.INSTANCE;
        }
    }

    /**
     * The signature text describes a property, but it is read through the same call path as the
     * functions, with no arguments, and returns m0's Set.
     */
    public static final class ServiceNamesFunction
            extends hu7 {
        public ServiceNamesFunction(
                List list, gp4 serializer
        ) {
            super("YUpf59K9", "val serviceNames: kotlin.collections.Set<kotlin.String>",
                    list, serializer
            );
            list.getClass();
            serializer.getClass();
        }

        @Override
        public Object c(
                y0b service, List list
        ) {
            return callServiceNames(
                    (hu3) service,
                    list
            );
        }

        public Object callServiceNames(
                hu3 service,
                List list
        ) {
            service.getClass();
            list.getClass();
            return service.m0();
        }
    }
}
