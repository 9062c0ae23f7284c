package unnamed;

public final class ProtoMessageBuilder extends ProtoBuilder implements ProtoMessageOrBuilder {
    // The token parameter is not used.
    public ProtoMessageBuilder(BuilderToken token) {
        // Always starts from the default message instance.
        super(ProtoMessage.getDefaultInstance());
    }
}
