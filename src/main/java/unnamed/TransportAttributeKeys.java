/*
 * Holds attribute keys for a transport's remote address, local address and SSL session, named with
 * gRPC transport attribute strings.
 */
package unnamed;

public abstract class TransportAttributeKeys {
   /**
    * create is static, so the null receiver is never dereferenced.
    */
   public static final AttributeMap.Key REMOTE_ADDR_ATTR = ((AttributeMap.Key)null).create("io.grpc.Grpc.TRANSPORT_ATTR_REMOTE_ADDR");
   public static final AttributeMap.Key LOCAL_ADDR_ATTR = ((AttributeMap.Key)null).create("io.grpc.Grpc.TRANSPORT_ATTR_LOCAL_ADDR");
   public static final AttributeMap.Key SSL_SESSION_ATTR = ((AttributeMap.Key)null).create("io.grpc.Grpc.TRANSPORT_ATTR_SSL_SESSION");
}
