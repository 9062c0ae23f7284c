/*
 * Message type carrying a page config, a page count and a byte payload, with one shared default
 * instance registered when the class loads. The getters read fields directly, except getConfig,
 * which falls back to the default PageConfig while config is unset. dispatch answers requests from
 * the shared base by returning new instances, a builder, the default instance or a parser that is
 * built on first use.
 */
package unnamed;

public final class CacheSettings extends SchemaMessageBase implements MessageFactory {
	private int bitField;

	private PageConfig config;
	public PageConfig getConfig() {
		PageConfig t = config;
		return t == null ? PageConfig.getDefaultInstance() : t;
	}
	public void setConfig(PageConfig value) {
		// getClass() throws NullPointerException on null before any field changes.
		value.getClass();
		config = value;
		// Bit 0 records that config was set explicitly.
		bitField |= 0x00000001;
	}

	private int pageCount;
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int value) {
		pageCount = value;
	}

	private ByteString payload;
	public ByteString getPayload() {
		return payload;
	}
	public void setPayload(ByteString value) {
		value.getClass();
		payload = value;
	}

	public CacheSettings() {
		// A fresh instance starts with an empty, non-null payload.
		payload = ByteString.EMPTY;
	}

	public static CacheSettings getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	// Dispatches on the ordinal of the requested operation; ordinal 1 and unknown ones throw.
	@Override
	public Object dispatch(MethodToInvoke method, Object arg0, Object arg1) {
		return switch (method.ordinal()) {
			case 0 -> Byte.valueOf((byte) 1);
			case 2 -> newMessageInfo(
					DEFAULT_INSTANCE,
					"",
					new Object[] {"", "", "", ""});
			case 3 -> new CacheSettings();
			case 4 -> new CacheSettingsBuilder(null);
			case 5 -> DEFAULT_INSTANCE;
			case 6 -> {
				Parser parser = PARSER;
				// Double-checked locking on the volatile PARSER lets concurrent callers share one
				// parser instance.
				if (parser == null) {
					synchronized (CacheSettings.class) {
						parser = PARSER;
						if (parser == null) {
							parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				}
				yield parser;
			}
			default -> throw null;
		};
	}

	public static CacheSettings parseFrom(ByteString data, ExtensionRegistryLite registry) {
		return (CacheSettings) parsePartialFrom(DEFAULT_INSTANCE, data, registry);
	}

	public static CacheSettingsBuilder newBuilder() {
		return (CacheSettingsBuilder) DEFAULT_INSTANCE.createBuilder();
	}

	private static volatile Parser PARSER;

	private static final CacheSettings DEFAULT_INSTANCE = new CacheSettings();
	static {
		registerDefaultInstance(CacheSettings.class, DEFAULT_INSTANCE);
	}
}
