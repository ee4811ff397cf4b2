/*
 * Declares the ComChannelCategory enumeration type of the DiagDataBrowsing namespace, built on
 * CoreTypes.Enum with values from the ComChannelCategoryEnum provider. The nested descriptor fixes
 * the namespace and looks up the display name in I18nDiagDataBrowsingTypes, keyed by the value of
 * getName().
 */
package com.quaterio.otx.common.datatype.types.diagDataBrowsing;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.diagDataBrowsing.enumeration.ComChannelCategoryEnum;

/**
 * The class {@link DiagDataBrowsingTypes} contains all default {@link OtxDataType}s of the diag data browsing package.
 *
 */
public interface DiagDataBrowsingTypes {

    /** The default namespace. */
    String NAMESPACE_DIAG_DATA_BROWSING = "http://iso.org/OTX/1.0.0/DiagDataBrowsing";

    /** The com channel category. */
    OtxEnumType<ComChannelCategoryEnum> ComChannelCategory = OtxDataTypes.createEnumType()
            .addSuperType(CoreTypes.Enum)
            .setName(new DiagDataBrowsingDescriptor("ComChannelCategory"))
            .setEnumValue(ComChannelCategoryEnum.getEnumValueProvider())
            .build();

    /**
     * Nested in an interface, so it is implicitly public and static and can be created without an
     * enclosing instance.
     */
    final class DiagDataBrowsingDescriptor extends AbstractDataTypeDescriptorImpl {

        public DiagDataBrowsingDescriptor(final String name) {
            super(name, NAMESPACE_DIAG_DATA_BROWSING);
        }

        @Override
        public String getI18nName() {
            // A key with no bundle entry yields the name wrapped in exclamation marks rather than
            // an exception.
            return I18nDiagDataBrowsingTypes.getString(getName());
        }
    }
}
