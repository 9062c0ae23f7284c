/*
 * Schema-driven message with a bit field and a settings field, whose behaviour is chosen by the
 * MethodToInvoke ordinal passed to dispatch. A single default instance is registered in the static
 * block, and a parser is created lazily and shared by every caller.
 */
package unnamed;

public final class ConfigMessage2 extends SchemaMessageBase implements MessageFactory {
   private int bitField;
   private FieldData settings;
   private static volatile MessageParser parser;
   private static final ConfigMessage2 defaultInstance = new ConfigMessage2();

   static {
      registerDefaultInstance(ConfigMessage2.class, defaultInstance);
   }
   public static ConfigMessage2 getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   public final Object dispatch(MethodToInvoke method, Object arg, Object otherArg) {
      // Ordinal 1 and any ordinal above 6 fall through to the default branch.
      switch(method.ordinal()) {
      case 0:
         return (byte) 1;
      case 2:
         Object[] fieldInfo = new Object[]{"", ""};
         return newMessageInfo(defaultInstance, "", fieldInfo);
      case 3:
         return new ConfigMessage2();
      case 4:
         return new MessageBuilder(null);
      case 5:
         return defaultInstance;
      case 6:
         // Double-checked locking on the volatile field means at most one RawMessageParser is
         // created, even under concurrent first calls.
         MessageParser current = parser;
         if (current == null) {
            synchronized(ConfigMessage2.class) {
               current = parser;
               if (current == null) {
                  current = new RawMessageParser(defaultInstance);
                  parser = current;
               }
            }
         }

         return current;
      default:
         // Throwing a null reference raises a NullPointerException for any ordinal not handled
         // above.
         throw null;
      }
   }
}
