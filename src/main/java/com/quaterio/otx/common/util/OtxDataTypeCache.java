package com.quaterio.otx.common.util;

import com.quaterio.otx.common.datatype.OtxDataType;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Process-wide registry of data types keyed by namespace and name. The HashMap is not synchronized
 * itself, so callers bracket access with lock() and unlock().
 */
public final class OtxDataTypeCache {

   private static final OtxDataTypeCache INSTANCE = new OtxDataTypeCache();

   private final Map<String, OtxDataType> typeCache = new HashMap<>();
   private final ReentrantLock lock = new ReentrantLock();
   /**
    * Read and written without the lock. While false, adds are ignored, lookups throw and hasType
    * returns false.
    */
   private boolean isEnabled = true;

   private OtxDataTypeCache() {
      // Singleton
   }

   private String createKey(String nameSpace, String name) {
      if (name == null) {
         throw new IllegalArgumentException("name must not be null!");
      }
      if (nameSpace == null) {
         throw new IllegalArgumentException("name-space must not be null!");
      }

      return nameSpace + "::" + name;
   }

   /**
    * Retrieve the Singleton since this cache can only be used as singleton.
    *
    * @return The Singleton
    */
   public static OtxDataTypeCache getInstance() {
      return INSTANCE;
   }

   /**
    * Adds a type to the cache.
    *
    * @param type The type to add
    * @return The instance on which the method has been called to chain method
    *         calling
    * @throws IllegalArgumentException If the type is null, its name or name-space
    * is null, or a type with the same key is already contained in the cache
    */
   public OtxDataTypeCache addType(OtxDataType type) {
      // While disabled the type is dropped without error, even a null one.
      if (isEnabled) {
         if (type == null) {
            throw new IllegalArgumentException("type must not be null!");
         }

         String key = createKey(type.getNameSpace(), type.getName());
         // Duplicates are rejected rather than replaced; only clear() frees a key for registering
         // again.
         if (hasType(key)) {
            throw new IllegalArgumentException("type with name " + key + " already contained in the cache!");
         }

         typeCache.put(key, type);
      }

      return this;
   }

   /**
    * Removes all entries in the cache.
    *
    * @return The instance on which the method has been called to chain method
    *         calling
    */
   public OtxDataTypeCache clear() {
      // Clears even while the cache is disabled.
      typeCache.clear();

      return this;
   }

   /**
    * Disables the cache. Then no type retrieval or added is possible.
    *
    * @return The instance on which the method has been called to chain method
    *         calling
    */
   public OtxDataTypeCache disable() {
      isEnabled = false;

      return this;
   }

   /**
    * Enables the cache. Then all type retrievals and added (see
    * {@link #addType(OtxDataType)}) are registered.
    *
    * @return The instance on which the method has been called to chain method
    *         calling
    */
   public OtxDataTypeCache enable() {
      isEnabled = true;

      return this;
   }

   /**
    * Retrieve the type for the given name.
    *
    * @param nameSpace The name-space of the type
    * @param name The name of type
    * @return A type mached for the given name
    * @throws NoSuchElementException If the name could not be found in the cache
    * or if the cache is currently disabled
    */
   public OtxDataType getType(String nameSpace, String name) {
      if (isEnabled) {
         String key = createKey(nameSpace, name);
         OtxDataType type = typeCache.get(key);

         if (type != null) {
            return type;
         }
      }

      // The same exception is thrown for an unknown key and for a disabled cache.
      throw new NoSuchElementException(name + " could not be found!");
   }

   /**
    * Verifies if there is a cache entry for the given name.
    *
    * @param nameSpace The name-space of the type
    * @param name The name of the type
    * @return If an entry with the given name exists returns <code>true</code>.
    * If the cache is disabled always returns <code>false</code>
    */
   public boolean hasType(String nameSpace, String name) {
      if (isEnabled) {
         String key = createKey(nameSpace, name);

         return hasType(key);
      }

      return false;
   }

   /**
    * This method must be invoked before every access to the cache to
    * ensure thread exclusive access.
    *
    * @return The instance on which the method has been called to chain method
    *         calling
    */
   public OtxDataTypeCache lock() {
      // Reentrant: nested lock() calls by one thread need as many unlock() calls. unlock() by a
      // thread not holding the lock throws IllegalMonitorStateException.
      lock.lock();

      return this;
   }

   /**
    * This method must be invoked after every access to the cache to
    * release the thread exclusive access.
    *
    * @return The instance on which the method has been called to chain method
    *         calling
    */
   public OtxDataTypeCache unlock() {
      lock.unlock();

      return this;
   }

   private boolean hasType(String key) {
      // addType never stores null, so a null lookup result means the key is absent.
      return typeCache.get(key) != null;
   }
}
