/*
 * Mutable holder for one AdServiceExecutor; the field stays null until assigned.
 */
package unnamed;

public final class AdServiceExecutorHolder {
    public AdServiceExecutor executor;
}
