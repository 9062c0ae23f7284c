package unnamed;

import java.util.Set;

/** An extended {@code Set} interface. */
public interface ExtendedSet extends Set, ReadOnlyCollection, CollectionMarker {}
