/*
 * Builder for AdSignalMessage that starts from its default instance and sets config, ad format,
 * timing, size, status and count, each setter returning this for chaining.
 */
package unnamed;

public final class AdSignalBuilder extends MessageBuilderBase implements BuilderMarker {

    public AdSignalBuilder(BuilderToken fillRectShader) {
        super(AdSignalMessage.getDefaultInstance());
    }

    public final AdSignalBuilder setConfig(ConfigSignal config) {
        // Every setter calls copyOnWrite before it writes into instance.
        copyOnWrite();
        AdSignalMessage.setConfig((AdSignalMessage) instance, config);
        return this;
    }

    public final AdSignalBuilder setAdFormat(AdFormatBuilder adFormat) {
        copyOnWrite();
        // Builder-typed arguments are built here, and the result is cast to the message type this
        // setter expects.
        AdSignalMessage.setAdFormat((AdSignalMessage) instance, (AdFormatSignal) adFormat.build());
        return this;
    }

    public final AdSignalBuilder setTiming(TimingSignal timing) {
        copyOnWrite();
        AdSignalMessage.setTiming((AdSignalMessage) instance, timing);
        return this;
    }

    public final AdSignalBuilder setSize(SettingsBuilder size) {
        copyOnWrite();
        AdSignalMessage.setSize((AdSignalMessage) instance, (SizeSignal) size.build());
        return this;
    }

    public final AdSignalBuilder setStatus(StatusBuilder status) {
        copyOnWrite();
        AdSignalMessage.setStatus((AdSignalMessage) instance, (StatusSignal) status.build());
        return this;
    }

    public final AdSignalBuilder setCount(int count) {
        copyOnWrite();
        AdSignalMessage.setCount((AdSignalMessage) instance, count);
        return this;
    }
}
