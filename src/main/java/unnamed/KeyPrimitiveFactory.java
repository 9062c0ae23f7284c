/*
 * Singleton iji that casts the key to kei and passes it, with the optional num, to gei.d to create
 * the primitive.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyPrimitiveFactory implements iji {

    public static final KeyPrimitiveFactory INSTANCE = new KeyPrimitiveFactory();

    @Override // unnamed.iji
    public final bai a(wai key, Integer num) throws GeneralSecurityException {
        // A key of any other type throws ClassCastException.
        kei typedKey = (kei) key;

        cai registry = tdi.a;
        return gei.d(typedKey, num);
    }
}
