package unnamed;

/**
 * Message type with one string value, backed by a single default instance that is registered with
 * SchemaMessageBase when the class loads. Builders and parsing both start from that default
 * instance. dynamicMethod serves requests for the parser, builder, fresh instance or schema info.
 */
public final class StringValueMessage extends SchemaMessageBase implements MessageFactory {
   private static volatile MessageParser PARSER;
   private static final StringValueMessage DEFAULT_INSTANCE;
   /**
    * Starts as the empty string rather than null, so getValue never returns null.
    */
   private String value = "";

   static {
      StringValueMessage instance = new StringValueMessage();
      DEFAULT_INSTANCE = instance;
      instance = DEFAULT_INSTANCE;
      SchemaMessageBase.registerDefaultInstance(StringValueMessage.class, instance);
   }

   public final String getValue() {
      return this.value;
   }

   public final void setValue(String value) {

      // Dereferencing value makes a null argument throw NullPointerException before the field
      // changes.
      value.getClass();
      this.value = value;
   }

   public static StringValueMessageBuilder newBuilder() {
      StringValueMessage instance = DEFAULT_INSTANCE;
      Object builder = instance.createBuilder();
      return (StringValueMessageBuilder)builder;
   }

   public static StringValueMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static StringValueMessage getInstance() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Parses into a new message, using the default instance as its template.
    */
   public static StringValueMessage parseFrom(ByteInput input, ExtensionLookup registry) {
      StringValueMessage instance = DEFAULT_INSTANCE;
      Object message = SchemaMessageBase.parse(instance, input, registry);
      return (StringValueMessage)message;
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {

      // Cases are keyed by the enum's ordinal, so this mapping depends on the declaration order of
      // MethodToInvoke.
      switch(method.ordinal()) {
      case 6:
         // Lazy parser creation with double-checked locking. The volatile field lets threads skip
         // the lock once it is set, and the second check under the lock stops two threads from
         // each creating one.
         MessageParser parser = PARSER;
         if(parser == null) {
            StringValueMessage instance = DEFAULT_INSTANCE;
            synchronized(StringValueMessage.class) {
               parser = PARSER;
               if(parser == null) {
                  parser = new RawMessageParser(instance);
                  PARSER = parser;
               }
            }
         }

         return parser;
      case 5:
         return (Object)DEFAULT_INSTANCE;
      case 4:
         return new StringValueMessageBuilder(null);
      case 3:
         // Returns a new empty message rather than the shared default instance.
         return new StringValueMessage();
      case 2:
         String info = "";
         String fieldName = "";
         Object[] objects = new Object[]{fieldName};
         return SchemaMessageBase.buildMessageInfo(DEFAULT_INSTANCE, info, objects);
      case 0:
         return (Object)((byte)1);
      default:
         throw null;
      }
   }
}
