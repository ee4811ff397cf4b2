package com.quaterio.otx.common.util;

import com.quaterio.otx.common.datatype.OtxDeepcopyDatatype;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;

public class OtxCopyUtil {

   /**
    * This method deep copy elements of the otxvalue
    * @param otx - Input
    * @return a copy of otxvalue
    */
   public static <L extends OtxValue>L deepCopyElements(L otx){
      // A value not implementing OtxDeepcopyDatatype is returned as the same reference, without
      // copying.
      L copyElement = otx;
      if(OtxDeepcopyDatatype.class.isInstance(otx)){
         // Unchecked cast: if copy() returns another concrete type, a ClassCastException surfaces
         // at the caller.
         copyElement = (L) ((OtxDeepcopyDatatype) otx).copy();
      }
      return copyElement;
   }

   /**
    * This method tells if a given otxvalue can deep copy elements of the input
    * @param otx - Input
    * @return OtxBoolean.TRUE if yes else OtxBoolean.FALSE
    */
   public static OtxBoolean isDeepCopyOtxValue(OtxValue otx){
      // Null input yields FALSE, since isInstance(null) is false.
      OtxBoolean isCopyPossible = OtxBoolean.FALSE ;
      if(OtxDeepcopyDatatype.class.isInstance(otx)){
         isCopyPossible = OtxBoolean.TRUE;
      }
      return isCopyPossible;
   }


}
