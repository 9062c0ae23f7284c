/*
 * Concrete subclass of AbstractComponent that adds no members or overrides.
 */
package unnamed;

public class BaseComponent extends AbstractComponent {
}
