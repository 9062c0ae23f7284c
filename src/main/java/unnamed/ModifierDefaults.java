/*
 * Adds to e42 a default k0() that returns the shared il2.a value.
 */
package unnamed;

public interface ModifierDefaults extends e42 {
    default fu5 k0() {
        return il2.a;
    }
}
