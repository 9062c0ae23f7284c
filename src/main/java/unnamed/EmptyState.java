/*
 * Declares a final subclass of BaseState with no members of its own.
 */
package unnamed;

public final class EmptyState extends BaseState {
}
