/*
 * Declares the ComChannelState enumeration type of the DiagComPlus namespace, built on
 * CoreTypes.Enum with values from the ComChannelStateEnum provider. The nested descriptor ties
 * each name to that namespace and resolves its display name through I18nDiagComPlusTypes.
 */
package com.quaterio.otx.common.datatype.types.diagComPlus;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.diagComPlus.enumeration.ComChannelStateEnum;

/**
 * The class {@link DiagComPlusTypes} contains all default {@link OtxDataType}s of the diag com plus package.
 *
 */
public interface DiagComPlusTypes {

    /** The default namespace. */
    String NAMESPACE_DIAG_COM_PLUS = "http://iso.org/OTX/1.0.0/DiagComPlus";

    /** The com channel state. */
    OtxEnumType<ComChannelStateEnum> ComChannelState = OtxDataTypes.createEnumType()
            .addSuperType(CoreTypes.Enum)
            .setName(new DiagComPlusTypeDescriptor("ComChannelState"))
            .setEnumValue(ComChannelStateEnum.getEnumValueProvider())
            .build();

    final class DiagComPlusTypeDescriptor extends AbstractDataTypeDescriptorImpl {

        public DiagComPlusTypeDescriptor(final String name) {
            // Every type built with this descriptor lands in the DiagComPlus namespace, whatever
            // name it carries.
            super(name, NAMESPACE_DIAG_COM_PLUS);
        }

        @Override
        public String getI18nName() {
            // The value of getName() is the bundle key; a key without an entry comes back wrapped
            // in exclamation marks instead of throwing.
            return I18nDiagComPlusTypes.getString(getName());
        }
    }
}
