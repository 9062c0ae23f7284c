/*
 * Resolves the full protobuf ExtensionRegistry class by reflection once, at class initialization,
 * and fetches its empty registry when that class is present, otherwise the lite empty registry.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class ExtensionRegistryLoader {
  /**
   * Null when the class is absent from the classpath.
   */
  public static final Class<?> EXTENSION_REGISTRY_CLASS = loadExtensionRegistryClass();

  public static ExtensionRegistryLite getEmptyRegistry() {
    ExtensionRegistryLite result = invokeStaticRegistry("getEmptyRegistry");

    return result != null ? result : ExtensionRegistryLite.EMPTY_REGISTRY_LITE;
  }

  /** Invokes a static method named {@code methodName} within {@link #EXTENSION_REGISTRY_CLASS}. */
  public static final ExtensionRegistryLite invokeStaticRegistry(String methodName) {
    if (EXTENSION_REGISTRY_CLASS == null) return null;
    try {
      Method m = EXTENSION_REGISTRY_CLASS.getDeclaredMethod(methodName);
      return (ExtensionRegistryLite) m.invoke(null);
    } catch (Exception e) {
      return null;
    }
  }

  public static Class<?> loadExtensionRegistryClass() {
    try {
      return Class.forName("com.google.protobuf.ExtensionRegistry");
    } catch (ClassNotFoundException e) {
      return null;
    }
  }
}
