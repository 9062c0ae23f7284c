/*
 * Function registered under the name getVersion. a() ignores its scope and arguments and always
 * returns an nwb holding 0.0.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class GetVersionFunction extends wyb {
    public GetVersionFunction(pwk owner, String name) {
        super("getVersion");
        Objects.requireNonNull(owner);
    }

    @Override
    public final o8c a(a9h scope, List list) {
        return new nwb(Double.valueOf(0.0d));
    }
}
