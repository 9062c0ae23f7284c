/*
 * Maps a class to a Gson TypeAdapter for it, returned as a raw type with no type parameters.
 */
package unnamed;

import com.google.gson.TypeAdapter;

public interface AdapterProvider {
    TypeAdapter getAdapter(final Class<?> clazz);
}
