/*
 * Lookup that finds results by property name and exposes its keys; initDelegate forwards to the
 * base setup.
 */
package unnamed;

import java.util.Set;

public interface NamedLookup extends LookupBase {

    public abstract static class Delegates {

        public static void initDelegate(NamedLookup namedLookup) {
            LookupBase.Delegates.initDelegate(namedLookup);
        }
    }

    public LookupResult findByName(String property);

    public Set getKeys();
}
