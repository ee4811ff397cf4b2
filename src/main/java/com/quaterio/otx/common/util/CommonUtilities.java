package com.quaterio.otx.common.util;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;

/**
 * Class for common utility methods for OTX datatypes
 */
public class CommonUtilities {

   /**
    * This Method will compare if a given multiple values are equal or not.
    * The return is derived based on the comparison by OtxBoolean.TRUE or OtxBoolean.FALSE
    * The comparison is returned as True only if all are equal
    * @param otxValue The values to compare
    * @return OtxBoolean value signifying if the comparison is successful
    */
   public static OtxBoolean isEqual(OtxValue... otxValue) {
      // Stays FALSE when fewer than two values are given, since no comparison runs.
      OtxBoolean isEqual = OtxBoolean.FALSE;
      OtxValue previousValue = null;

      for (OtxValue value : otxValue) {
         if (previousValue == null) {
            previousValue = value;
            continue;
         }

         // Every later value is compared with the first one, because previousValue is never
         // advanced. A null result counts as not equal.
         isEqual = value.isEqualTo(previousValue);
         if (isEqual == null)
            return OtxBoolean.FALSE;

         if (isEqual.equals(OtxBoolean.FALSE)){
            return isEqual;
         }
      }

      return isEqual;
   }

   /**
    * This Method will compare if a given multiple values are Not equal or not.
    * The return is derived based on the comparison by OtxBoolean.TRUE or OtxBoolean.FALSE
    * The comparison is returned as True if any one the inputs is not equal
    * @param otxValue The values to compare
    * @return OtxBoolean value signifying if the comparison is successful
    */
   public static OtxBoolean isNotEqual(OtxValue... otxValue) {
      // With fewer than two values no comparison runs and the result is FALSE.
      OtxBoolean isNotEqual = OtxBoolean.FALSE;
      OtxValue previousValue = null;

      for (OtxValue value : otxValue) {
         if (previousValue == null) {
            previousValue = value;
            continue;
         }

         // Returns TRUE at the first value differing from the first one; a null result is treated
         // as not equal.
         isNotEqual = value.isNotEqualTo(previousValue);
         if (isNotEqual == null) {
            return OtxBoolean.TRUE;
         }
         if (isNotEqual.equals(OtxBoolean.TRUE)){
            return isNotEqual;
         }
      }

      return isNotEqual;
   }

   /**
    * Returns the same Class object; only the static type is widened to Class<?>.
    */
   @SuppressWarnings("unchecked")
   public static <T, S> Class<S> removeClassType(Class<T> clazz){
      Class<S> returnClazz = (Class<S>) (Class<?>) clazz;

      return returnClazz;
   }
}
