/*
 * Message with an int value and an optional metadata submessage whose presence is tracked in a bit
 * field. The dynamicMethod switch serves the base class by creating instances and builders,
 * supplying message info, the shared default instance and a lazily built parser. Static helpers
 * parse bytes, start builders and expose the default instance and parser.
 */
package unnamed;

public final class ConfigMessage extends SchemaMessageBase implements MessageFactory {
  private static final ConfigMessage DEFAULT_INSTANCE;
  private static volatile MessageParser PARSER;

  static {
    // The default instance is created and registered with the base class at class load, before any
    // parse or builder call can use it.
    ConfigMessage defaultInstance = new ConfigMessage();
    DEFAULT_INSTANCE = defaultInstance;
    SchemaMessageBase.registerDefaultInstance(ConfigMessage.class, defaultInstance);
  }

  private int bitField0;
  private int value;
  private MetadataMessage metadata;

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
    // Dispatches on the ordinal of the requested operation: 3 gives a new instance, 4 a builder, 2
    // message info, 5 the default instance, 0 the byte 1, and 6 the parser; any other ordinal
    // reaches throw null, which throws NullPointerException.
    switch (method.ordinal()) {
      case 3:
        return new ConfigMessage();
      case 4:
        return new ConfigMessageBuilder(null);
      case 2:
        Object[] objArr = {"", "", ""};
        return SchemaMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
      case 5:
        return DEFAULT_INSTANCE;
      case 0:
        return Byte.valueOf((byte) 1);
      case 6:
        // Double-checked locking: PARSER is volatile, so a parser published inside the lock is
        // visible to other threads, and the second read under the lock stops two threads from each
        // creating one.
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (ConfigMessage.class) {
            MessageParser parser2 = PARSER;
            parser = parser2;
            if (parser2 == null) {
              RawMessageParser dynamicMethodMessageParser = new RawMessageParser(DEFAULT_INSTANCE);
              PARSER = dynamicMethodMessageParser;
              parser = dynamicMethodMessageParser;
            }
          }
        }
        return parser;
      default:
        throw null;
    }
  }

  public final int getValue() {
    return this.value;
  }

  /**
   * Never returns null, because an unset metadata field reads as the MetadataMessage default
   * instance.
   */
  public final MetadataMessage getMetadata() {
    MetadataMessage androidmetadataproto = this.metadata;
    return androidmetadataproto == null ? MetadataMessage.getDefaultInstance() : androidmetadataproto;
  }

  public final void setMetadata(MetadataMessage androidmetadataproto) {
    // getClass() throws NullPointerException on a null argument, so metadata cannot be set to
    // null; bit 1 of bitField0 then records that the field is set.
    androidmetadataproto.getClass();
    this.metadata = androidmetadataproto;
    this.bitField0 |= 1;
  }

  public static ConfigMessage parseFrom(ByteSequence byteString, ExtensionSource extensionRegistryLite) {
    return (ConfigMessage) SchemaMessageBase.parseMessage(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
  }

  public static ConfigMessageBuilder newBuilder() {
    return (ConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static MessageParser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static ConfigMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
