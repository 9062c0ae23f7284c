/*
 * Holds two shared attribute-map keys, each built once from a fixed name, for lookups in attribute
 * maps.
 */
package unnamed;

public abstract class AttributeKeys {
    public static final AttributeMap.Key CLIENT_EAG_ATTRS_KEY = AttributeMap.Key.of("io.grpc.internal.GrpcAttributes.clientEagAttrs");
    public static final AttributeMap.Key SECURITY_LEVEL_KEY = AttributeMap.Key.of("io.grpc.internal.GrpcAttributes.securityLevel");
}
