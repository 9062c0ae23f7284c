/*
 * Singleton with no state, reached through the shared INSTANCE field.
 */
package unnamed;

public final class Defaults {
	public static final Defaults INSTANCE = new Defaults();
}
