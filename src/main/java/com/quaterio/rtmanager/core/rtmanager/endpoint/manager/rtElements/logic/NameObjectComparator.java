package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import com.quaterio.rtmanager.shared.core.data.NameObject;

import java.util.Comparator;

/**
 * Orders NameObjects by short name. Arguments of any other type fail the cast outside the try
 * block.
 */
public class NameObjectComparator implements Comparator {

   @Override
   public int compare(Object arg0, Object arg1) {
      return compareShortNames((NameObject) arg0, (NameObject) arg1);
   }

   public int compareShortNames(NameObject nameObject1, NameObject nameObject2) {
      try {
         return Comparator.nullsFirst(Comparator.<String>naturalOrder())
               .compare(nameObject1.getShortName(), nameObject2.getShortName());
      } catch (Exception e) {
         // A null short name orders before any other name; any other failure while reading or
         // comparing the names orders the first argument first.
         return -1;
      }
   }

}
