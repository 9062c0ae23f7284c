/*
 * Static accessors that return nt6, mt6 and qt6 values from ws6.d, hfa and ot6.e.
 */
package unnamed;

public abstract class ServiceFactories {
    public static final nt6 provideNt6() {
        return ws6.d.a();
    }

    public static final mt6 provideMt6() {
        return hfa.b();
    }

    public static final qt6 provideQt6() {
        return ot6.e.a();
    }
}
