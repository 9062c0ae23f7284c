/*
 * Abstract key and value pair; create() returns a new xth typed as fuh.
 */
package unnamed;

public abstract class ConfigEntry {
  public abstract String getKey();

  public abstract String getValue();
  
  public static fuh create() {
    return new xth();
  }
}
