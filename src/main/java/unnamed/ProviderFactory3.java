/*
 * Builds a MessagePipeline on each get call from four injected InstanceProviders, for the message
 * builder, policy manager, feature-flag map and logger. create and the constructor only store the
 * providers, so no dependency is fetched until get runs.
 */
package unnamed;

import java.util.Map;

public final class ProviderFactory3 implements InstanceFactory {
    public final InstanceProvider messageBuilderProvider;
    public final InstanceProvider policyManagerProvider;
    public final InstanceProvider featureFlagsProvider;
    public final InstanceProvider loggerProvider;

    public ProviderFactory3(InstanceProvider messageBuilderProvider, InstanceProvider policyManagerProvider, InstanceProvider featureFlagsProvider, InstanceProvider loggerProvider) {
        this.messageBuilderProvider = messageBuilderProvider;
        this.policyManagerProvider = policyManagerProvider;
        this.featureFlagsProvider = featureFlagsProvider;
        this.loggerProvider = loggerProvider;
    }

    public static ProviderFactory3 create(InstanceProvider messageBuilderProvider, InstanceProvider policyManagerProvider, InstanceProvider featureFlagsProvider, InstanceProvider loggerProvider) {
        return new ProviderFactory3(messageBuilderProvider, policyManagerProvider, featureFlagsProvider, loggerProvider);
    }

    @Override
    public final Object get() {
        // Fetches the four dependencies left to right in argument order and casts each one; a
        // provider returning another type throws ClassCastException, and each call yields a new
        // pipeline.
        return new MessagePipeline((MessageBuilder2) messageBuilderProvider.get(), (PolicyManager) policyManagerProvider.get(), (Map) featureFlagsProvider.get(), (EventLogger) loggerProvider.get());
    }
}
