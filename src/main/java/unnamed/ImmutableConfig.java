/*
 * A name plus an item list, normally made through the nested Builder. build wraps the items in an
 * unmodifiable view, and EMPTY is built from the Builder defaults.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ImmutableConfig {

    public static final ImmutableConfig EMPTY = new Builder().build();
    public final String name;
    public final List items;

    /**
     * The public constructor stores the list exactly as given, without the unmodifiable wrapper
     * that build adds.
     */
    public ImmutableConfig(String name, List items) {
        this.name = name;
        this.items = items;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List getItems() {
        return items;
    }


    public String getName() {
        return name;
    }

    public static final class Builder {
        public String name = "";
        public List items = new ArrayList();

        public ImmutableConfig build() {
            // unmodifiableList returns a view, not a copy, so later changes to the list passed to
            // setItems show through.
            return new ImmutableConfig(name, Collections.unmodifiableList(items));
        }

        public Builder setItems(List items) {
            // Passing null here makes build throw NullPointerException from unmodifiableList.
            this.items = items;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }
    }
}
