/*
 * Creates instances through each class's no-argument constructor, made accessible even when not
 * public, and remembers each lookup in an LRU cache that holds 200 entries by default. Classes
 * without such a constructor are cached under a sentinel constructor, so the failed reflection is
 * not repeated and newInstance returns null for them.
 */
package app.ui;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/** 
 * Caches reflected constructors to speed repeated calls to newInstance.
 */
final class ObjectFactory {
  /**
   * Sentinel stored for classes that lack a no-argument constructor. It is compared by identity
   * and never invoked here.
   */
  private static final Constructor<UtilityHolder> fallbackConstructor = findFallbackConstructor();
  private final KeyValueStore<Class<?>, Constructor<?>> constructorCache;
  public ObjectFactory() {
      this(200);
  }
  public ObjectFactory(int cacheSize) {
    constructorCache = new LruCache<Class<?>,Constructor<?>>(cacheSize);
  }
  private static final Constructor<UtilityHolder> findFallbackConstructor() {
    Constructor<UtilityHolder> rc = null;
    try {
      rc = findDeclaredConstructor(UtilityHolder.class);
    }
    catch (Exception ex) {
    }
    return rc;
  }
  @SuppressWarnings("unchecked")
  public <T> T newInstance(Class<T>cls) throws IllegalAccessException, InstantiationException, InvocationTargetException { 
    Constructor<T> ctor = getConstructor(cls);
    // Exceptions thrown by the constructor itself propagate wrapped in InvocationTargetException.
    return (ctor!=null)?ctor.newInstance():null;
  }
  private <T> Constructor<T> getConstructor(Class<T> cls) {
    Constructor<T> rc = (Constructor<T>)constructorCache.get(cls);
    if (rc!=null) {
      if (rc==fallbackConstructor) { // marker for classes without a usable no-arg constructor
        return null;
      }
      return rc;
    }
    // On a cache miss, reflects once and stores either the constructor or the sentinel.
    rc = findDeclaredConstructor(cls);
    if (rc!=null) {
      constructorCache.put(cls, rc);
    }
    else {
      constructorCache.put(cls, fallbackConstructor);
    }
    return rc;
  }
  @SuppressWarnings("unchecked")
  private static <T> Constructor<T> findDeclaredConstructor(Class<T> cls) {
    Constructor<T> rc;
    try {
      rc = (Constructor<T>)cls.getDeclaredConstructor();
      // setAccessible lets private and package-private constructors be called, and any lookup or
      // access failure yields null.
      rc.setAccessible(true);
    }
    catch (Exception ex) {
      rc = null;
    }
    return rc;
  }
}
