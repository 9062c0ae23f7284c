/*
 * Answers Set queries for subclasses by forwarding membership, size, emptiness, hashing and text
 * to the BackingMap held in delegate, and builds arrays through CollectionArrays walking this set.
 * Being abstract, it leaves iteration and every mutating Set method to subclasses.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

/**
 * A skeletal implementation of {@link Set} backed by an instance of {@link BackingMap}.
 */
public abstract class AbstractDelegateSet implements Set, MappedMarker {

   public final BackingMap delegate;

   public AbstractDelegateSet(BackingMap delegate) {
      this.delegate = delegate;
   }

   @Override
   public boolean contains(Object o) {
      return delegate.contains(o);
   }

   @Override
   public boolean containsAll(Collection c) {
      // Stops at the first element the delegate lacks; an empty collection gives true.
      for (Object o : c) {
         if (!delegate.contains(o)) {
            return false;
         }
      }
      return true;
   }

   public int getSize() {
      return delegate.size;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      // Requires the exact same runtime class, so different subclasses over equal maps never
      // compare equal.
      if (obj == null || getClass() != obj.getClass()) {
         return false;
      }
      AbstractDelegateSet that = (AbstractDelegateSet) obj;
      return Equality.areEqual(delegate, that.delegate);
   }

   @Override
   public int hashCode() {
      return delegate.hashCode();
   }

   @Override
   public boolean isEmpty() {
      return delegate.isEmpty();
   }

   @Override
   public final int size() {
      return getSize();
   }

   @Override
   public Object[] toArray() {
      return CollectionArrays.toArray(this);
   }

   @Override
   public Object[] toArray(Object[] array) {
      // Dereferences array so that a null argument throws NullPointerException before any copying
      // starts.
      array.getClass();
      return CollectionArrays.toArrayInto(this, array);
   }

   @Override
   public String toString() {
      return delegate.toString();
   }
}
