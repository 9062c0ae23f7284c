/*
 * Holds one shared DefaultEntry, created once at class initialization.
 */
package unnamed;

public abstract class DefaultInstances {
  public static final DefaultEntry defaultInstance = new DefaultEntry();
}
