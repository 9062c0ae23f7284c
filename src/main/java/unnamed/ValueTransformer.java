/*
 * One-method transform contract that also redeclares equals, so implementations can define their
 * own equality.
 */
package unnamed;

public interface ValueTransformer {

    Object apply(Object value);

    @Override
    boolean equals(Object value);
}
