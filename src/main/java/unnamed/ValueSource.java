/*
 * Single-method interface that hands out a consent flow as its source.
 */
package unnamed;

public interface ValueSource {
    ConsentFlow getSource();
}
