/*
 * Builder over a Settings message that starts from the default instance; setFlag calls copyOnWrite
 * before it writes the flag, then returns the builder for chaining.
 */
package unnamed;

public final class SettingsBuilder extends MessageBuilder implements MessageOrBuilder {
    public SettingsBuilder(BuilderToken token) {
        super(Settings.defaultInstance());
    }

    public final SettingsBuilder setFlag(boolean flag) {
        copyOnWrite();
        Settings.setFlag((Settings) this.instance, flag);
        return this;
    }
}
