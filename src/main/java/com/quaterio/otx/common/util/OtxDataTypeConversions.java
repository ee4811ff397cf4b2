package com.quaterio.otx.common.util;

import com.quaterio.otx.common.datatype.OtxDataType;

import java.util.HashSet;
import java.util.Set;

/**
 * Registry of allowed conversions as directed from/to pairs, so A to B does not imply B to A. The
 * HashSet is not synchronized.
 */
public final class OtxDataTypeConversions {

   private static final OtxDataTypeConversions INSTANCE = new OtxDataTypeConversions();

   private final Set<Conversion> typeConversions = new HashSet<>();

   private OtxDataTypeConversions() {
      // Singleton
   }

   /**
    * Retrieve the singleton.
    *
    * @return The singleton itself
    */
   public static OtxDataTypeConversions getInstance() {
      return INSTANCE;
   }

   /**
    * Adds a conversion to the current list of convertible types.
    *
    * @param from The source type
    * @param to The target result type
    */
   public void addConversion(OtxDataType from, OtxDataType to) {
      // Adding an existing pair has no effect, because Conversion equality depends only on from
      // and to. Null types throw IllegalArgumentException from the constructor.
      Conversion conversion = new Conversion(from, to);
      typeConversions.add(conversion);
   }

   /**
    * Determine if and source and target data-type is conversable.
    *
    * @param from The source data-type
    * @param to The target result data-type
    * @return boolean value signifying if the types are convertible
    */
   public boolean isConvertible(OtxDataType from, OtxDataType to) {
      // Null types throw IllegalArgumentException here as well, rather than returning false.
      Conversion conversion = new Conversion(from, to);

      return typeConversions.contains(conversion);
   }

   /**
    * Value object used as a set key; from and to are final and never null after construction.
    */
   public static class Conversion {

      private final OtxDataType from;
      private final OtxDataType to;

      public Conversion(OtxDataType from, OtxDataType to) {
         if (from == null) {
            throw new IllegalArgumentException("Source-data-type must not be null!");
         }
         if (to == null) {
            throw new IllegalArgumentException("Target-data-type must not be null!");
         }

         this.from = from;
         this.to = to;
      }

      @Override
      public boolean equals(Object obj) {
         if (this == obj) {
            return true;
         }
         if (obj == null) {
            return false;
         }
         if (getClass() != obj.getClass()) {
            return false;
         }
         Conversion other = (Conversion) obj;
         if (from == null) {
            if (other.from != null) {
               return false;
            }
         }
         else if (!from.equals(other.from)) {
            return false;
         }
         if (to == null) {
            if (other.to != null) {
               return false;
            }
         }
         else if (!to.equals(other.to)) {
            return false;
         }

         return true;
      }

      @Override
      public int hashCode() {
         // Combines from and to in the same way equals compares them, keeping HashSet lookups
         // consistent. The order matters, so swapping them generally changes the hash.
         final int prime = 31;
         int result = 1;
         result = prime * result + (from == null ? 0 : from.hashCode());
         result = prime * result + (to == null ? 0 : to.hashCode());

         return result;
      }
   }
}
