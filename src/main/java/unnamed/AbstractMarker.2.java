package unnamed;

/**
 * Declares no members; subclassing it adds only this type.
 */
public abstract class AbstractMarker {
}
