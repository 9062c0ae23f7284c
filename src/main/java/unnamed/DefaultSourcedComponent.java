/*
 * A concrete SourcedComponent that only passes its ComponentSource to the superclass constructor.
 */
package unnamed;

public class DefaultSourcedComponent extends SourcedComponent {
  public DefaultSourcedComponent(ComponentSource source) {
    super(source);
  }
}
