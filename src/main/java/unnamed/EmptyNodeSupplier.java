package unnamed;

import java.util.List;

/**
 * Stateless, so the one INSTANCE can be shared by all callers.
 */
public final class EmptyNodeSupplier implements qad {
    public static final EmptyNodeSupplier INSTANCE = new EmptyNodeSupplier();

    @Override
    public final Object zza() {
        // Reading the field makes sure p6h is initialized.
        List unused = p6h.a;
        return nvb.p();
    }
}
