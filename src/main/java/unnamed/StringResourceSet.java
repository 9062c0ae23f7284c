/*
 * Declares an abstract subclass that adds nothing to its base; only concrete subclasses can be
 * instantiated.
 */
package unnamed;

public abstract class StringResourceSet extends StringResourceSetBase {}
