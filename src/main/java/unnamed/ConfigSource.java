/*
 * Interface for reading one flag value by key and listing all known keys as a raw List.
 */
package unnamed;

import java.util.List;

public interface ConfigSource {
    FlagValue getFlagValue(String key);
    List getAllKeys();
}
