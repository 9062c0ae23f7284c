/*
 * Message class in the protobuf-lite pattern, with four int fields and one list field. Its default
 * instance is registered with p5j when the class loads. Y answers the runtime's requests by
 * ordinal: it builds new instances, returns the default, supplies the field description and builds
 * the parser lazily.
 */
package unnamed;

public final class ConfigProto extends p5j
        implements y6j {
    private static volatile j7j parser;
    private static final ConfigProto DEFAULT_INSTANCE = new ConfigProto();
    private int zza;
    private int zzb;
    private int zzc;
    private int zzd;
    private x5j zze = p5j.x();

    static {
        // Runs at class load, so the default instance is registered before any other use of the
        // class.
        p5j.U(ConfigProto.class, DEFAULT_INSTANCE);
    }

    public static ConfigProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object Y(o5j protoMethodToInvoke, Object arg1, Object arg2) {
        // Ordinal 1 and any ordinal above 6 fall to default, where throw null raises
        // NullPointerException.
        switch (protoMethodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                // Ordinal 2 hands the field description strings and the default instance to p5j.V.
                Object[] dataValues = {"", "", "", "", ""};

                return p5j.V(DEFAULT_INSTANCE,
                        "",
                        dataValues);
            case 3:
                return new ConfigProto();
            case 4:
                return new rdj(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked lazy creation. The volatile field makes a parser built under the
                // lock visible to other threads, and the second read inside the lock stops a
                // second parser from being built.
                j7j parser = ConfigProto.parser;
                if (parser == null) {
                    synchronized (ConfigProto.class) {
                        parser = ConfigProto.parser;
                        if (parser == null) {
                            parser = new m5j(DEFAULT_INSTANCE);
                            ConfigProto.parser = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}
