/*
 * Implements FeatureModule without adding any members or state.
 */
package unnamed;

public final class EmptyFeatureModule implements FeatureModule {
}
