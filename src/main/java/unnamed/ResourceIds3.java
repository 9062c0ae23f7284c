/*
 * Exposes the primary and secondary fill view IDs of the pager selector as constants.
 */
package unnamed;

public abstract class ResourceIds3 {
  public static final int VIEW_ID_PRIMARY = R.id.view_pager_selector_fill_primary;
  public static final int VIEW_ID_SECONDARY = R.id.view_pager_selector_fill_secondary;
}
