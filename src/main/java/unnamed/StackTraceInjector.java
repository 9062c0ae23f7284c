/*
 * An ouc task holding a stack trace. With a non-null trace, a() calls e.invoke with it, wraps the
 * returned string in an esc and updates d while holding d's lock. G gets result.b, and p0 gets 1
 * when c and d are both true, 2 when c is true and d is false, and 3 when c is false.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class StackTraceInjector extends ouc {
    public final StackTraceElement[] stackTrace;

    public StackTraceInjector(tsc source, String firstKey, String secondKey, vlc info, int index, int ignoredCode, StackTraceElement[] stackTrace) {
        super(source, "X/GUPFxOS4avlKtq36LXcZb7PXup/zZuW1HHrjvnbrOdArq87fiVHm1/XdqEH3+6",
                "yUIicuApz/OaGeh0f0RdAIADq1zJ0l0UU+b4jbryt0s=", info, index, 45);
        this.stackTrace = stackTrace;
    }

    @Override
    public final void a() throws IllegalAccessException, InvocationTargetException {
        StackTraceElement[] trace = this.stackTrace;
        // With a null trace, a() leaves d unchanged.
        if (trace != null) {
            String encoded = (String) e.invoke(null, new Object[]{trace});
            esc result = new esc(encoded);
            synchronized (this.d) {
                this.d.G(result.b);
                if (result.c) {
                    this.d.p0(true != result.d.booleanValue() ? 2 : 1);
                } else {
                    this.d.p0(3);
                }
            }
        }
    }
}
