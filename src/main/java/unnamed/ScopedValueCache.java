/*
 * Two-level cache: an outer map keyed by ValueScope holds per-scope maps from CacheKey to value.
 * getOrCompute fills misses by calling put.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class ScopedValueCache {
  public final Map entries = MutableMaps.withCapacity(16);

  public final Object getCached(ValueScope scope, ScopedValueCache.CacheKey key) {
    Map perScope = (Map)this.entries.get(scope);
    return (perScope != null) ? perScope.get(key) : null;
  }

  public final Object getOrCompute(ValueScope scope, ScopedValueCache.CacheKey key, Function0 compute) {
    Object cached = this.getCached(scope, key);
    // A null value counts as a miss, so a compute that returns null runs again on every call.
    if (cached != null) {
      return cached;
    } else {
      Object value = compute.invoke();
      this.put(scope, key, value);
      return value;
    }
  }

  public final void put(ValueScope scope, ScopedValueCache.CacheKey key, Object value) {
    Object perScope = this.entries.get(scope);
    if (perScope == null) {
      // An inner map is created only on the first put for a given scope.
      perScope = MutableMaps.withCapacity(2);
      this.entries.put(scope, perScope);
    }

    ((Map) perScope).put(key, value);
  }

  /**
   * Declares no equals or hashCode, so keys match only by identity.
   */
  public static final class CacheKey {
  }
}
