package unnamed;

import java.util.List;

/**
 * Stateless, so the single INSTANCE serves every caller.
 */
public final class EmptyTableSupplier implements qad {
    public static final EmptyTableSupplier INSTANCE = new EmptyTableSupplier();

    @Override
    public final Object zza() {
        // Reading the field makes sure p6h is initialized.
        List unused = p6h.a;
        return xzb.b();
    }
}
