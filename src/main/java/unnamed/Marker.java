/*
 * Marker type that adds nothing to MarkerBase and only tags its implementers.
 */
package unnamed;

public interface Marker extends MarkerBase {
}
