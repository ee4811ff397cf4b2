/*
 * Wraps any OtxValue in a struct named GenericOtxType and unwraps it again. The struct has three
 * elements. otxType is an element of the GenericOtxTypeEnum enumeration that marks SIMPLE or
 * COMPLEX. Of the slots simpleTypeVal and complexTypeVal, the one that matches the value's super
 * types holds the value. The enumeration elements are static, and getGenericOtxTypeEnum fills the
 * shared signature with them once. Unwrapping checks the struct name and the marker's type,
 * signature name and text. It then checks the matching slot's super type before returning that
 * slot, and throws OtxException on any mismatch.
 */
package com.quaterio.otx.common.util;

import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.datatype.DataTypeTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.dataType.enumeration.OtxEnumerationElement;
import com.quaterio.otx.common.value.values.dataType.enumeration.OtxEnumerationSignature;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStruct;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStructElement;

import java.util.concurrent.atomic.AtomicBoolean;

public class GenericOtxTypeUtil {
   public static final String GENERICT_OTX_TYPE_STRUCT_NM = "GenericOtxType";
   public static final String GENERICT_OTX_TYPE_STRUCT_ELEMENT_ENUM_VAL = "otxType";
   public static final String GENERICT_OTX_TYPE_STRUCT_ELEMENT_SIMPLE_VAL = "simpleTypeVal";
   public static final String GENERICT_OTX_TYPE_STRUCT_ELEMENT_COMPLEX_VAL = "complexTypeVal";
   public static final String GENERIC_OTX_TYPE_ENUM_SIMPLE_STR = "SIMPLE";
   public static final String GENERIC_OTX_TYPE_ENUM_COMPLEX_STR = "COMPLEX";
   public static final String GENERIC_OTX_TYPE_ENUM_STR = "GenericOtxTypeEnum";
   
   private static final String GENERIC_OTX_TYPE_ENUM_SIMPLE_ID = "GenericOtxType_enumElem_simpleType_id_1";
   private static final String GENERIC_OTX_TYPE_ENUM_COMPLEX_ID = "GenericOtxType_enumElem_complexType_id_2";
   
   private static final OtxString simpleEnumId = new OtxString(GENERIC_OTX_TYPE_ENUM_SIMPLE_ID);
   private static final OtxString complexEnumId = new OtxString(GENERIC_OTX_TYPE_ENUM_COMPLEX_ID);
   
   /**
    * The integers 1 and 2 match SIMPLE:1 and COMPLEX:2 in the enumeration definition quoted by the
    * exception in getOtxValueFromGenericOtxType.
    */
   private static final OtxInteger enumSimpleIntValue = new OtxInteger(1L);
   private static final OtxInteger enumComplexIntValue = new OtxInteger(2L);
   
   public static final OtxString otxTypeStr = new OtxString(GENERICT_OTX_TYPE_STRUCT_ELEMENT_ENUM_VAL);
   public static final OtxString simpleTypeValOtxStr = new OtxString(GENERICT_OTX_TYPE_STRUCT_ELEMENT_SIMPLE_VAL);
   public static final OtxString complexTypeValOtxStr = new OtxString(GENERICT_OTX_TYPE_STRUCT_ELEMENT_COMPLEX_VAL);
   public static final OtxString simpleEnumOtxStr = new OtxString(GENERIC_OTX_TYPE_ENUM_SIMPLE_STR);
   public static final OtxString complexEnumOtxStr = new OtxString(GENERIC_OTX_TYPE_ENUM_COMPLEX_STR);
   public static final OtxString enumNameStr = new OtxString(GENERIC_OTX_TYPE_ENUM_STR);
   
   private static final OtxEnumerationSignature genericOtxTypeEnum = new OtxEnumerationSignature();
   private static final OtxEnumerationElement simpleGenericOtxTypeEnumElem = 
         new OtxEnumerationElement(simpleEnumId,simpleEnumOtxStr,enumNameStr,enumSimpleIntValue );
   private static final OtxEnumerationElement complexGenericOtxTypeEnumElem =
         new OtxEnumerationElement(complexEnumId,complexEnumOtxStr,enumNameStr,enumComplexIntValue);

   /**
    * Ensures the two elements are added to the shared signature only on the first call of
    * getGenericOtxTypeEnum.
    */
   private static AtomicBoolean isEnumBuilt = new AtomicBoolean();

   /**
    * Synchronized so two first callers cannot both see the flag unset and add the elements twice.
    * Every call returns the same signature instance.
    */
   public static synchronized OtxEnumerationSignature getGenericOtxTypeEnum(){
      if(!isEnumBuilt.get()){

         OtxEnumerationSignature enumSignature = genericOtxTypeEnum;
         enumSignature.addElement(simpleGenericOtxTypeEnumElem);
         enumSignature.addElement(complexGenericOtxTypeEnumElem);
         isEnumBuilt.set(true);
      }
      return genericOtxTypeEnum;
   }


   /**
    * Returns null for null input. The unused slot gets its base type, SimpleType or ComplexType,
    * and a null value, so the struct carries both slot elements.
    */
   public static OtxStruct getGenericOtxTypeFromOtxValue(OtxValue value){
      if(value == null){
         return null;
      }
      OtxStruct genericOtxType = new OtxStruct();
      genericOtxType.setStructType(GENERICT_OTX_TYPE_STRUCT_NM);
      OtxStructElement simpleElement;
      OtxStructElement complexElement;
      OtxStructElement enumElement = null;

      System.out.println(value.getOtxDataType_2().getAllSuperTypes().toString());

      // The value goes into simpleTypeVal and the marker is SIMPLE. Both elements take the value's
      // own data type.
      if(value.getOtxDataType_2().getAllSuperTypes().contains(CoreTypes.SimpleType)){
         simpleElement = new OtxStructElement(simpleTypeValOtxStr, value.getOtxDataType_2(), value);
         enumElement  = new OtxStructElement(otxTypeStr, value.getOtxDataType_2(), simpleGenericOtxTypeEnumElem);
      }else{
         simpleElement = new OtxStructElement(simpleTypeValOtxStr, CoreTypes.SimpleType, null);
      }
      // Checked after the simple case, so a type with both super types fills both slots and ends
      // with the COMPLEX marker, which replaces the SIMPLE one.
      if(value.getOtxDataType_2().getAllSuperTypes().contains(CoreTypes.ComplexType)){
         complexElement = new OtxStructElement(complexTypeValOtxStr, value.getOtxDataType_2(), value);
         enumElement  = new OtxStructElement(otxTypeStr, value.getOtxDataType_2(), complexGenericOtxTypeEnumElem);
      }else{
         complexElement = new OtxStructElement(complexTypeValOtxStr, CoreTypes.ComplexType, null);
      }

      genericOtxType.add(simpleElement);
      genericOtxType.add(complexElement);
      genericOtxType.add(enumElement);


      return genericOtxType;
   }
   /**
    * Accepts only a struct with type name GenericOtxType whose otxType element has data type
    * Enumeration. The marker's text picks the slot, and that slot must be non-null and descend
    * from the matching base type.
    */
   public static OtxValue getOtxValueFromGenericOtxType(OtxStruct genericOtxTypeStruct){
      if(genericOtxTypeStruct.getStructType().equals(GENERICT_OTX_TYPE_STRUCT_NM) && 
            genericOtxTypeStruct.getByName(otxTypeStr) != null && 
            genericOtxTypeStruct.getByName(otxTypeStr).getOtxDataType_2().equals(DataTypeTypes.Enumeration) ){
         // The marker is cast to OtxEnumerationElement. Its signature name must be
         // GenericOtxTypeEnum and its string form SIMPLE or COMPLEX; any other text falls through
         // to the exception.
         if(genericOtxTypeStruct.getByName(otxTypeStr) != null && 
               ((OtxEnumerationElement)genericOtxTypeStruct.getByName(otxTypeStr)).
               getEnumerationSignatureName().getValue().equals(GENERIC_OTX_TYPE_ENUM_STR) && 
               ((OtxEnumerationElement) genericOtxTypeStruct.
               getByName(otxTypeStr)).toOtxString().getValue().equals(GENERIC_OTX_TYPE_ENUM_SIMPLE_STR)){
            if(genericOtxTypeStruct.getByName(simpleTypeValOtxStr) != null && 
                  genericOtxTypeStruct.getByName(simpleTypeValOtxStr).
                  getOtxDataType_2().getAllSuperTypes().contains(CoreTypes.SimpleType)){
               return genericOtxTypeStruct.getByName(simpleTypeValOtxStr);
            }
         }else if(genericOtxTypeStruct.getByName(otxTypeStr) != null && 
               ((OtxEnumerationElement)genericOtxTypeStruct.getByName(otxTypeStr)).
               getEnumerationSignatureName().getValue().equals(GENERIC_OTX_TYPE_ENUM_STR) && 
               ((OtxEnumerationElement) genericOtxTypeStruct.
               getByName(otxTypeStr)).toOtxString().getValue().equals(GENERIC_OTX_TYPE_ENUM_COMPLEX_STR)){
            if(genericOtxTypeStruct.getByName(complexTypeValOtxStr) != null && 
                  genericOtxTypeStruct.getByName(complexTypeValOtxStr).
                  getOtxDataType_2().getAllSuperTypes().contains(CoreTypes.ComplexType)){
               return genericOtxTypeStruct.getByName(complexTypeValOtxStr);
            }
         }
      }
      // Reached for every rejected shape, including a missing or null slot. The message quotes the
      // expected OTXT struct and enumeration definitions.
      throw new OtxException(DataTypeTypes.Struct, "Incorrect Otx Structure definition for GenericOtxType " + 
            "expected structure def in otxt: \"type GenericOtxType { var otxType : GenericOtxTypeEnum; " + 
            "var simpleTypeVal : SimpleType; var complexTypeVal : ComplexType; }\" with enumeration def in Otxt: " + 
            "\"enumeration GenericOtxTypeEnum { SIMPLE:1, COMPLEX:2 }\"");
   }

}
