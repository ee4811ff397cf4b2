/*
 * Builds a class loader over one jar file. When the jar lacks a single resource, the lookup falls
 * back to a static collection of sub loaders. The newest loader created is kept in the static
 * loader field.
 */
package com.quaterio.otx.common.util;

import java.io.IOException;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.Enumeration;

public class FileSetUtil{
   private static ClassLoader loader;
   private static Collection<ClassLoader> subLoader;
   
   public static ClassLoader getClassLoader(File jarFile){
      URLClassLoader extClsLoader=null;
      try {
         // findResource asks the sub loaders only after the jar returns null, while findResources
         // searches the jar alone.
         extClsLoader= new URLClassLoader(new URL[] { jarFile.toURI().toURL() }) {
            public java.net.URL findResource(String name) {
               java.net.URL cls=super.findResource(name);
               if(cls==null)
                  cls=searchSubLoader(name);
               return cls;
            };
            public Enumeration<java.net.URL> findResources(String name) throws IOException {
               return super.findResources(name); 
            };
         };
         loader = extClsLoader;
      } catch (MalformedURLException e) {
         e.printStackTrace();
      }
      
      return extClsLoader;
   }

   public static URL searchSubLoader(String name) {
      URL ref = null;
      // no sub loaders registered: nothing further to search
      if(subLoader == null)
         return ref;
      // Returns the first match in the collection's iteration order, or null if no sub loader has
      // the resource.
      for(ClassLoader subLoad:subLoader){
         ref = subLoad.getResource(name);
         if(ref != null) break;
      }
      return ref;
   }
}
