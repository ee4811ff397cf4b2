/*
 * Resolves class names to Class objects per class loader, caches each loaded class, and answers
 * whether a name denotes a Fragment subclass. loadFragmentClass turns lookup failures into a
 * Fragment.InstantiationException carrying the class name.
 */
package com.example;

import androidx.fragment.app.Fragment;

public class FragmentFactory
{
  /**
   * A two-level cache maps each class loader to a map from class name to loaded class; entries are
   * added but never removed.
   */
  public static final LookupMap<ClassLoader, LookupMap<String, Class<?>>> classCache = new LookupMap<>();
  
  public FragmentFactory() {}
  
  public static boolean isFragmentClass(ClassLoader classLoader, String className) {
    try {
      Class<?> clazz = loadClass(classLoader, className);
      return Fragment.class.isAssignableFrom(clazz);
    } catch (ClassNotFoundException e) {}
    return false;
  }
  

  public static Class<?> loadClass(ClassLoader classLoader, String className)
    throws ClassNotFoundException
  {
    LookupMap<String, Class<?>> classMap = (LookupMap)classCache.get(classLoader);
    if (classMap == null) {
      classMap = new LookupMap<>();
      classCache.put(classLoader, classMap);
    }
    Class<?> clazz = (Class)classMap.get(className);
    if (clazz == null) {
      // Passing false loads the class without running its static initializers. Only found classes
      // are cached, so a missing name is looked up again on the next call.
      clazz = Class.forName(className, false, classLoader);
      classMap.put(className, clazz);
    }
    return (Class<?>)clazz;
  }
  

  public static Class<? extends Fragment> loadFragmentClass(ClassLoader classLoader, String className)
  {
    try
    {
      return (Class)loadClass(classLoader, className);
    } catch (ClassNotFoundException e) {
      throw new Fragment.InstantiationException("Unable to instantiate fragment " + className + ": make sure class name exists", e);

    }
    catch (ClassCastException e)
    {
      throw new Fragment.InstantiationException("Unable to instantiate fragment " + className + ": make sure class is a valid subclass of Fragment", e);

    }
  }
  

  public Fragment instantiate(ClassLoader classLoader, String className)
  {
    throw null;
  }
}
