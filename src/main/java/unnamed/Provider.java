/*
 * One-method interface whose provide call returns a ProvidedInstance.
 */
package unnamed;

public interface Provider {
  ProvidedInstance provide();
}
