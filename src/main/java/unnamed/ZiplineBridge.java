/*
 * Connects services by name across two CallChannels. Messages on inboundChannel are decoded by the
 * CallHandler and sent to a BoundService in the services map, while bindService builds proxy
 * objects for named services elsewhere. The endpoints map caches a ServiceType per serial name, so
 * each interface's serializers are built once. The Json format carries contextual serializers tied
 * to this bridge, and hostBridge is told of each register (onBind) and bindService (onUpdate).
 * currentContext changes only through setCurrentContext or for the span of runInContext.
 */
package unnamed;

import app.cash.zipline.internal.bridge.CallChannel;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;

public final class ZiplineBridge implements NamedLookup {
   public final CoroutineScope scope;
   public final SerializerRegistry module;
   public final ZiplineBridge.HostBridge hostBridge;
   public final CallChannel outboundChannel;
   public final Function0 serviceFactory;
   /**
    * Keyed by instance name; register replaces any entry with the same name, and removeService or
    * an inbound disconnect deletes it.
    */
   public final Map services;
   public final Map endpoints;
   public final JsonFormat json;
   public final CallHandler handler;
   public final CallChannel inboundChannel;
   /**
    * Null until setCurrentContext or runInContext assigns it.
    */
   public ServiceScope currentContext;
   /**
    * Starts at 1, so the first generateId call ends in "1".
    */
   public int nextId;
   public final Set connectedNames;

   public ZiplineBridge(CoroutineScope scope, SerializerRegistry serializersModule, ZiplineBridge.HostBridge bridge, CallChannel outboundChannel, Function0 serviceFactory) {
      this.scope = scope;
      this.module = serializersModule;
      this.hostBridge = bridge;
      this.outboundChannel = outboundChannel;
      this.serviceFactory = serviceFactory;
      this.services = new LinkedHashMap();
      this.nextId = 1;
      this.connectedNames = new LinkedHashSet();
      // configureSerialization reads module and passes this bridge to PassedReferenceSerializer,
      // so module must be assigned before this line.
      this.json = JsonFactory.create(null, builder -> configureSerialization(this, (JsonSettings) builder), 1, null);
      this.handler = new CallHandler(this);
      this.inboundChannel = new CallChannel() {
         public String call(String message) {
            // The decoded Callee names the target service. If the message carries a callback it
            // takes the callback path, otherwise a plain call, and that call's string becomes the
            // channel's reply.
            Callee callee = ZiplineBridge.this.getHandler().decode(message);
            BoundService function = callee.getService();
            // Each inbound call gets its own context from the handler.
            CallContext context = ZiplineBridge.this.getHandler().newCallContext();
            if (callee.getCallback() != null) {
               return function.callWithCallback(callee, context, callee.getCallback());
            } else {
               return function.call(callee, context);
            }
         }

         // True only if a service was registered under that name; an unknown name returns false
         // and changes nothing.
         public boolean disconnect(String instanceName) {
            return ZiplineBridge.this.removeService(instanceName) != null;
         }
      };
      this.endpoints = new LinkedHashMap();
   }

   public final CallChannel getInboundChannel() {
      return this.inboundChannel;
   }

   public final Map getServices() {
      return this.services;
   }

   public final Set getConnectedNames() {
      return this.connectedNames;
   }

   @Override
   public ServiceTypeInfo findByName(String name) {
      BoundService service = (BoundService)this.services.get(name);
      if (service != null) {
         ServiceType type = service.getType();
         if (type != null) {
            return new ServiceTypeInfo(type);
         }
      }

      return null;
   }

   /**
    * Turns on array polymorphism, ignoring unknown keys, encoding defaults and structured map
    * keys. It registers contextual serializers for passed references (bound to this bridge),
    * Throwable and long, plus providers that build Flow and ObservableState serializers from their
    * type-argument serializers, then includes the caller's module. It returns Unit because it
    * stands in for a Kotlin lambda.
    */
   public static Unit configureSerialization(ZiplineBridge this$0, JsonSettings $this$Json) {
      $this$Json.setUseArrayPolymorphism(true);
      $this$Json.setIgnoreUnknownKeys(true);
      $this$Json.setEncodeDefaults(true);
      $this$Json.setAllowStructuredMapKeys(true);
      SerializerRegistryBuilder moduleBuilder = new SerializerRegistryBuilder();
      moduleBuilder.contextual(KClassLookup.forClass(PassedReference.class), new PassedReferenceSerializer(this$0));
      moduleBuilder.contextual(KClassLookup.forClass(Throwable.class), ThrowableSerializer.INSTANCE);
      moduleBuilder.contextual(KClassLookup.forClass(Long.TYPE), LongValueSerializer.INSTANCE);
      moduleBuilder.contextualProvider(KClassLookup.forClass(Flow.class), arguments -> createFlowService((List) arguments));
      moduleBuilder.contextualProvider(KClassLookup.forClass(ObservableState.class), arguments -> createStateFlowService((List) arguments));
      moduleBuilder.include(this$0.module);
      $this$Json.setSerializersModule(moduleBuilder.build());
      return Unit.INSTANCE;
   }

   public final JsonFormat getJson() {
      return this.json;
   }

   public final NamedLookup createService() {
      return (NamedLookup)this.serviceFactory.invoke();
   }

   public static BridgedService bindServiceDefaults$default(ZiplineBridge bridge, String name, ServiceScope context, ServiceAdapter serviceApi, int mask, Object unused) {
      // Mask bit 2 means the caller omitted context: mask 2 binds with a new ServiceScope, and
      // mask 0 keeps the one passed in. The last argument is ignored.
      if ((mask & 2) != 0) {
         context = new ServiceScope();
      }

      return bridge.bindService(name, context, serviceApi);
   }

   public final CallChannel getOutboundChannel() {
      return this.outboundChannel;
   }

   @Override
   public void close() {
      NamedLookup.Delegates.initDelegate(this);
   }

   public final CoroutineScope getScope() {
      return this.scope;
   }

   public final ServiceScope getCurrentContext() {
      return this.currentContext;
   }

   public final void register(String name, BridgedService service, ServiceAdapter serviceApi) {
      // The host is notified before the endpoint lookup and map insert, so it sees the name even
      // if those steps throw.
      this.hostBridge.onBind(name, service);
      ServiceType outboundMapper = this.getOrCreateEndpoint(serviceApi);
      this.services.put(name, new BoundService(outboundMapper, service, this));
   }

   public final BoundService removeService(String instanceName) {
      return (BoundService)this.services.remove(instanceName);
   }

   @Override
   public Set getKeys() {
      return CollectionUtils.toSet((Iterable)this.services.keySet());
   }

   public final String generateId() {
      // Post-increment: the first call returns the prefix plus "1", and the next returns the
      // prefix plus "2".
      int id = this.nextId++;
      return IdPrefix.value() + id;
   }

   public final ServiceType getOrCreateEndpoint(ServiceAdapter endpointApi) {
      Map $this$getOrPut$iv = this.endpoints;
      String key$iv = endpointApi.getSerialName();
      // On a miss, serializers are built from the json's module and cached under the serial name,
      // and any later adapter with that same serial name reuses them.
      Object answer$iv = $this$getOrPut$iv.get(key$iv);
      if (answer$iv == null) {
         String serialName = endpointApi.getSerialName();
         SerializerRegistry serializersModule = this.json.getModule();
         Object created = new ServiceType(serialName, endpointApi.serializers(serializersModule));
         $this$getOrPut$iv.put(key$iv, created);
         answer$iv = created;
      }

      return (ServiceType)answer$iv;
   }

   public final void setCurrentContext(ServiceScope context) {
      this.currentContext = context;
   }

   public static ValueSerializer createFlowService(List outboundMapper) {
      // Looks up the adapter for FlowZiplineService by name using the given type-argument
      // serializers, then wraps it as a serializer for Flow values.
      return new FlowServiceSerializer(new FlowServiceAdapter(outboundMapper, AdapterLookup.find("app.cash.zipline.internal.bridge.FlowZiplineService", outboundMapper)));
   }

   public static ValueSerializer createStateFlowService(List outboundMapper) {
      return new FlowSerializer(new StateFlowServiceAdapter(outboundMapper, AdapterLookup.find("app.cash.zipline.internal.bridge.StateFlowZiplineService", outboundMapper)));
   }

   public final CallHandler getHandler() {
      return this.handler;
   }

   public final BridgedService bindService(String name, ServiceScope context, ServiceAdapter serviceApi) {
      // Order matters: the before hook, then endpoint lookup, proxy creation, optional tracking,
      // hostBridge.onUpdate, and last the after hook, which receives both the handler and the
      // proxy.
      BindHooks.beforeBind();
      ServiceType outboundMapper = this.getOrCreateEndpoint(serviceApi);
      OutboundHandler service = new OutboundHandler(outboundMapper, name, this, serviceApi, context, null, 32, null);
      BridgedService bound = service.createProxy();
      // Callback and cancellation proxies are not added, so the scope never holds their handlers.
      if (this.shouldTrack(bound)) {
         context.add(service);
      }

      this.hostBridge.onUpdate(name, bound);
      BindHooks.afterBind(this, name, service, bound);
      return bound;
   }

   public final boolean shouldTrack(BridgedService $this$shouldTrack) {
      return !($this$shouldTrack instanceof CallbackService) && !($this$shouldTrack instanceof CancellationService);
   }

   /**
    * Installs context only while body runs. The finally block restores the previous value even
    * when body throws, so nested calls unwind in order.
    */
   public final Object runInContext(ServiceScope context, Function0 body) {
      ServiceScope previous = this.currentContext;
      this.currentContext = context;

      Object result;
      try {
         result = body.invoke();
      } finally {
         this.currentContext = previous;
      }

      return result;
   }

   public final ZiplineBridge.HostBridge getBridge() {
      return this.hostBridge;
   }

   /**
    * Host-side hooks the bridge calls: onBind from register and onUpdate from bindService.
    */
   public abstract static class HostBridge {
      public abstract void onInvoke(CallContext context, CallInvoker invoker, Object result);

      public abstract Object onResult(CallContext context);

      public abstract void onBind(String name, BridgedService service);

      public abstract void onUpdate(String name, BridgedService service);

      public abstract void onUnbind(String name);
   }
}
