/*
 * Writes the stored schema name into a Bundle under "key_schema" when accepted; the argument must
 * be a Bundle or the cast throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;

public final class SchemaBundleWriter implements BundleConsumer {

    public final String schemaName;

    public SchemaBundleWriter(String name) {
        this.schemaName = name;
    }

    @Override
    public final void accept(Object obj) {
        BundleUtil.putString((Bundle) obj, "key_schema", this.schemaName);
    }
}
