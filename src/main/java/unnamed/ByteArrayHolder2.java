/*
 * Request codec built on the default RequestMessage instance.
 */
package unnamed;

public final class ByteArrayHolder2 extends Codec implements ByteArrayRequest {
    public ByteArrayHolder2(byte[] bytes) {
        super(RequestMessage.defaultInstance());
    }
}
