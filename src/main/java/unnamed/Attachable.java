/*
 * Lets one Attachable be attached to another through a single method.
 */
package unnamed;

public interface Attachable {
    void attach(Attachable other);
}
