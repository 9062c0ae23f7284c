/*
 * Describes a bound service by its binder, title, description and parameter map, built through an
 * abstract builder. builder() returns a DefaultServiceBindingBuilder with params already set to an
 * empty map, so callers may skip setParams before build.
 */
package unnamed;

import android.os.IBinder;

import java.util.Collections;
import java.util.Map;

public abstract class ServiceBinding {
    public abstract IBinder getBinder();

    public abstract String getDescription();

    public abstract Map getParams();

    public abstract String getTitle();

    public static Builder builder() {
        DefaultServiceBindingBuilder builder;
        builder = new DefaultServiceBindingBuilder();
        builder.setParams(Collections.emptyMap());
        return builder;
    }

    public static abstract class Builder {
        public abstract ServiceBinding build();

        public abstract Builder setBinder(IBinder binder);

        public abstract Builder setDescription(String description);

        public abstract Builder setParams(Map params);

        public abstract Builder setTitle(String title);
    }
}
