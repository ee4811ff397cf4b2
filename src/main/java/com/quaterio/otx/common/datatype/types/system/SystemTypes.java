/*
 * Declares the System extension's data types under one namespace. ParameterType is an enum type
 * built once as a static constant, with CoreTypes.Enum as its super type and its values from
 * ParameterTypeEnum's provider. Its name descriptor gets display text through I18nSystemTypes.
 */
package com.quaterio.otx.common.datatype.types.system;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.system.enumeration.ParameterTypeEnum;

public interface SystemTypes {
   public static final String NAMESPACE_SYSTEM = "http://iso.org/OTX/1.0.0/CustomExtensions/System"; //$NON-NLS-1$


   final public static OtxEnumType<ParameterTypeEnum> ParameterType =
      OtxDataTypes.createEnumType()
         .addSuperType(CoreTypes.Enum)
         .setName(new SystemDescriptor("ParameterType"))
         .setEnumValue(ParameterTypeEnum.getEnumValueProvider())
         .build();


   final static class SystemDescriptor extends AbstractDataTypeDescriptorImpl {
      public SystemDescriptor(String name) {
         super(name, NAMESPACE_SYSTEM);
      }

      /**
       * The plain type name is the bundle key, so a name with no bundle entry shows as that name
       * wrapped in exclamation marks.
       */
      @Override
      public String getI18nName() {
         return I18nSystemTypes.getString(super.getName());
      }
   }
}
