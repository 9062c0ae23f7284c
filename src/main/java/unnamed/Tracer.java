/*
 * Abstract tracer whose create returns a DalvikTracer when the java.vm.name property equals Dalvik
 * (ignoring case) and a JvmTracer otherwise, each named after the class.
 */
package unnamed;

public abstract class Tracer {
  public abstract void beginSection(String sectionName);

  public static Tracer create(Class<?> clazz) {
    return System.getProperty("java.vm.name").equalsIgnoreCase("Dalvik")
        ? new DalvikTracer(clazz.getSimpleName())
        : new JvmTracer(clazz.getSimpleName());
  }
}
