/*
 * Singleton MessageInfoFactory for GeneratedMessageBase subclasses. It looks up a class's default
 * instance and asks its dynamicMethod, with code 3, for the MessageInfo. isSupported applies the
 * same subclass test that guards messageInfoFor.
 */
package unnamed;

public final class GeneratedMessageInfoFactory implements MessageInfoFactory {
    public static final GeneratedMessageInfoFactory INSTANCE = new GeneratedMessageInfoFactory();

    public static GeneratedMessageInfoFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final MessageInfo messageInfoFor(Class cls) {
        if (GeneratedMessageBase.class.isAssignableFrom(cls)) {
            try {
                return (MessageInfo) GeneratedMessageBase.getDefaultInstance(cls.asSubclass(GeneratedMessageBase.class)).dynamicMethod(3, null, null);
            } catch (Exception e) {
                String valueOf = String.valueOf(cls.getName());
                ErrorReporter.report("Unable to get message info for ".concat(valueOf), e);
                return null;
            }
        } else {
            String valueOf2 = String.valueOf(cls.getName());
            // Classes outside GeneratedMessageBase are reported through ArgumentErrors; if that
            // call returns, the result is null.
            ArgumentErrors.report("Unsupported message type: ".concat(valueOf2));
            return null;
        }
    }

    @Override
    public final boolean isSupported(Class cls) {
        return GeneratedMessageBase.class.isAssignableFrom(cls);
    }
}
