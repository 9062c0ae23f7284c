/*
 * Describes a bridged service named "GuestService". getFunctions lists four functions, and
 * createStub builds a caller-side proxy whose methods pass a function index to a CallHandler. The
 * index a stub sends matches the function's position in that list, so both orders must stay in
 * step: 0 runJob, 1 serviceType, 2 close, 3 serviceNames. On the receiving side, each function's
 * invoke casts the target to GuestServiceApi, unpacks its arguments from the list and calls the
 * matching method. It returns Unit for the two methods that have no result.
 */
package unnamed;

import java.util.List;
import java.util.Set;
import kotlin.Unit;

public final class GuestServiceDefinition extends ServiceAdapter implements ValueSerializer {
   public final List descriptors;
   public final String instanceName;
   public final String serviceName = "GuestService";

   public GuestServiceDefinition(List descriptors, String instanceName) {
      // These getClass calls, like the ones below, throw NullPointerException on a null argument.
      descriptors.getClass();
      instanceName.getClass();
      this.instanceName = instanceName;
      this.descriptors = descriptors;
   }

   @Override
   public String getInstanceName() {
      return this.instanceName;
   }

   @Override
   public List getDescriptors() {
      return this.descriptors;
   }

   @Override
   public String getServiceName() {
      return this.serviceName;
   }

   @Override
   public List getFunctions(SerializerModule module) {
      module.getClass();
      UnitResultSerializer unitSerializer = UnitResultSerializer.INSTANCE;
      // Each entry pairs its argument serializers, in call order, with a result serializer. runJob
      // takes one integer; serviceType takes one string and may return null; close and
      // serviceNames take none; serviceNames returns a set of strings.
      return ListBuilders.listOf(
         new ServiceFunction[]{
            new GuestServiceDefinition.RunJobFunction(ListBuilders.listOf(new ValueSerializer[]{IntegerSerializer.INSTANCE}), unitSerializer),
            new GuestServiceDefinition.ServiceTypeFunction(ListBuilders.listOf(new ValueSerializer[]{TextSerializer.INSTANCE}), SerializerWrappers.nullable(ServiceTypeInfo.Companion.serializer())),
            new GuestServiceDefinition.CloseFunction(ListBuilders.listOf(new ValueSerializer[0]), unitSerializer),
            new GuestServiceDefinition.ServiceNamesFunction(ListBuilders.listOf(new ValueSerializer[0]), new SetOfSerializer(TextSerializer.INSTANCE))
         }
      );
   }

   @Override
   public GuestServiceApi createStub(CallHandler handler) {
      handler.getClass();
      return new GuestServiceDefinition.GuestServiceStub(handler);
   }

   /**
    * Caller-side proxy: each method sends its function index and arguments through the handler and
    * casts whatever comes back.
    */
   public static final class GuestServiceStub implements GuestServiceApi {
      public final CallHandler adapter;

      public GuestServiceStub(CallHandler adapter) {
         adapter.getClass();
         this.adapter = adapter;
      }

      @Override
      public void runJob(int jobId) {
         // Index 0 selects RunJobFunction; the returned value must be non-null Unit or this
         // throws.
         Object result = this.adapter.call(this, 0, jobId);
         result.getClass();
         Unit unit = (Unit)result;
      }

      @Override
      public ServiceTypeInfo serviceType(String name) {
         name.getClass();
         // Cast without a null check, because a ServiceTypeInfo result is allowed to be null.
         return (ServiceTypeInfo)this.adapter.call(this, 1, name);
      }

      @Override
      public void close() {
         // Index 2 is CloseFunction; as in runJob, a null result throws.
         Object result = this.adapter.call(this, 2);
         result.getClass();
         Unit unit = (Unit)result;
      }

      @Override
      public Set serviceNames() {
         Object result = this.adapter.call(this, 3);
         // A null set throws here, before the cast.
         result.getClass();
         return (Set)result;
      }
   }

   public static final class RunJobFunction extends ReturningServiceFunction {
      public RunJobFunction(List argumentSerializers, ValueSerializer resultSerializer) {
         // The argument and result serializers are checked for null only after super has already
         // received them.
         super("UdeailsI", "fun runJob(kotlin.Int): kotlin.Unit", argumentSerializers, resultSerializer);
         argumentSerializers.getClass();
         resultSerializer.getClass();
      }

      @Override
      public Object invoke(BridgedService service, List arguments) {
         return this.runJob((GuestServiceApi)service, arguments);
      }

      public Object runJob(GuestServiceApi service, List arguments) {
         service.getClass();
         arguments.getClass();
         // Only index 0 is read. A shorter list throws IndexOutOfBoundsException, and a null entry
         // throws NullPointerException.
         Object argument = arguments.get(0);
         argument.getClass();
         // The argument is unboxed from Integer; a value of any other type fails the cast with
         // ClassCastException.
         service.runJob((Integer)argument);
         // Unit is the empty result that the unit result serializer encodes.
         return Unit.INSTANCE;
      }
   }

   public static final class ServiceNamesFunction extends ReturningServiceFunction {
      public ServiceNamesFunction(List argumentSerializers, ValueSerializer resultSerializer) {
         super("YUpf59K9", "val serviceNames: kotlin.collections.Set<kotlin.String>", argumentSerializers, resultSerializer);
         argumentSerializers.getClass();
         resultSerializer.getClass();
      }

      @Override
      public Object invoke(BridgedService service, List arguments) {
         return this.serviceNames((GuestServiceApi)service, arguments);
      }

      public Object serviceNames(GuestServiceApi service, List arguments) {
         service.getClass();
         arguments.getClass();
         // No argument is read; the set is returned as the service gives it.
         return service.serviceNames();
      }
   }

   public static final class CloseFunction extends ReturningServiceFunction {
      public CloseFunction(List argumentSerializers, ValueSerializer resultSerializer) {
         super("moYx+T3e", "fun close(): kotlin.Unit", argumentSerializers, resultSerializer);
         argumentSerializers.getClass();
         resultSerializer.getClass();
      }

      @Override
      public Object invoke(BridgedService service, List arguments) {
         return this.close((GuestServiceApi)service, arguments);
      }

      public Object close(GuestServiceApi service, List arguments) {
         service.getClass();
         arguments.getClass();
         service.close();
         return Unit.INSTANCE;
      }
   }

   public static final class ServiceTypeFunction extends ReturningServiceFunction {
      public ServiceTypeFunction(List argumentSerializers, ValueSerializer resultSerializer) {
         super("lT3a9OTc", "fun serviceType(kotlin.String): app.cash.zipline.internal.bridge.SerializableZiplineServiceType?", argumentSerializers, resultSerializer);
         argumentSerializers.getClass();
         resultSerializer.getClass();
      }

      @Override
      public Object invoke(BridgedService service, List arguments) {
         return this.serviceType((GuestServiceApi)service, arguments);
      }

      public Object serviceType(GuestServiceApi service, List arguments) {
         service.getClass();
         arguments.getClass();
         // As in runJob, only the first argument is read, and it must be a non-null String.
         Object argument = arguments.get(0);
         argument.getClass();
         // May return null, which the nullable result serializer accepts.
         return service.serviceType((String)argument);
      }
   }
}
