/*
 * Chooses a stack source once, when the class loads, and answers every stack-trace request through
 * it.
 */
package unnamed;

public abstract class StackTraces {

    public static final StackSource stackGetter;
    public static final String[] stackGetterClassNames = {
            "com.google.common.flogger.util.StackWalkerStackGetter",
            "com.google.common.flogger.util.JavaLangAccessStackGetter"};
    static {
        // Use the first getter class that can be loaded, otherwise the fallback.
        StackSource res = null;
        for (String name : stackGetterClassNames) {
            try {
                // Catching Throwable covers a missing class, a wrong type, no default constructor
                // and a failing constructor, so the loop moves on to the next name.
                res =
                        Class.forName(name)
                                .asSubclass(StackSource.class)
                                .getDeclaredConstructor()
                                .newInstance();
            } catch (Throwable ignored) {
            }
            if (res != null) {
                break;
            }
        }
        stackGetter = res != null ? res : new ThrowableStackSource();
    }

    /**
     * maxDepth must be positive or exactly -1, and any other value goes to ArgumentErrors.invalid.
     * A valid request goes to the chosen source with a skip count of 2.
     */
    public static StackTraceElement[] getStackTrace(Class<?> caller, int maxDepth, int skipCountHint) {
        if (maxDepth <= 0 && maxDepth != -1) {
            ArgumentErrors.invalid("invalid maximum depth: 0");
            return null;
        }
        return stackGetter.stackFor(caller, maxDepth, 2);
    }
}
