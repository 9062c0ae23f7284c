/*
 * Fluent builder over a SettingsProto message, seeded with the proto's default instance. Every
 * setter calls ensureMutable first, then writes one field on message through a cast to
 * SettingsProto, and returns this so calls can be chained.
 */
package unnamed;

public final class SettingsBuilder2 extends MessageBuilder implements MessageFactory {
    public SettingsBuilder2(byte[] bytes) {
        super(SettingsProto.getDefaultInstance());
    }

    public final SettingsBuilder2 setFlagD(boolean z) {
        // Each setter keeps the order ensureMutable then write; a new setter should follow it so
        // no field is written before that call.
        ensureMutable();
        ((SettingsProto) this.message).setFlagD(z);
        return this;
    }

    public final SettingsBuilder2 setFlagE(boolean z) {
        ensureMutable();
        ((SettingsProto) this.message).setFlagE(z);
        return this;
    }

    public final SettingsBuilder2 setFlagG(boolean flagG) {
        this.ensureMutable();

        ((SettingsProto) message).setFlagG(flagG);

        return this;
    }

    /**
     * str goes straight to the message; any null handling is left to SettingsProto.setName.
     */
    public final SettingsBuilder2 setName(String str) {
        this.ensureMutable();

        ((SettingsProto) message).setName(str);

        return this;
    }

    /**
     * mode is written as given, with no check here.
     */
    public final SettingsBuilder2 setMode(SettingsMode mode) {
        this.ensureMutable();

        ((SettingsProto) message).setMode(mode);

        return this;
    }

    /**
     * Timestamps are stored exactly as given; no unit or range conversion happens in this builder.
     */
    public final SettingsBuilder2 setTimestampK(long timestampK) {
        this.ensureMutable();

        ((SettingsProto) message).setTimestampK(timestampK);

        return this;
    }

    public final SettingsBuilder2 setTimestampL(long timestampL) {
        this.ensureMutable();

        ((SettingsProto) message).setTimestampL(timestampL);

        return this;
    }

    /**
     * state is written as given, with no check here.
     */
    public final SettingsBuilder2 setState(SettingsState state) {
        this.ensureMutable();

        ((SettingsProto) message).setState(state);

        return this;
    }

    public final SettingsBuilder2 setTimestampN(long timestampN) {
        this.ensureMutable();

        ((SettingsProto) message).setTimestampN(timestampN);

        return this;
    }

    public final SettingsBuilder2 setFlagO(boolean flagO) {
        this.ensureMutable();

        ((SettingsProto) message).setFlagO(flagO);

        return this;
    }

    public final SettingsBuilder2 setFlagR(boolean flagR) {
        this.ensureMutable();

        ((SettingsProto) message).setFlagR(flagR);

        return this;
    }

    /**
     * count is written as given, so zero or negative values are not rejected here.
     */
    public final SettingsBuilder2 setCount(int count) {
        this.ensureMutable();

        ((SettingsProto) message).setCount(count);

        return this;
    }

    public final SettingsBuilder2 setLevel(int level) {
        // The given level is written to the message.
        ensureMutable();
        ((SettingsProto) this.message).setLevel(level);
        return this;
    }
}
