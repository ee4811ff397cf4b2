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
         return nameObject1.getShortName().compareTo(nameObject2.getShortName());
      } catch (Exception e) {
         // Any failure while reading or comparing the names, such as a null short name, orders the
         // first argument first.
         return -1;
      }
   }

}
