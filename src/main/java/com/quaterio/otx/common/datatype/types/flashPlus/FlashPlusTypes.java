/*
 * Declares the FlashPlus exception data type as a raw type, a subtype of CoreTypes.Exception that
 * holds OtxFlashPlusException values. Each type declared here gets a FlashPlusDescriptor. The
 * descriptor puts the name in the FlashPlus namespace and resolves its display text through the
 * I18nFlashPlusTypes bundle.
 */
package com.quaterio.otx.common.datatype.types.flashPlus;

import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.flashPlus.exception.OtxFlashPlusException;

public interface FlashPlusTypes {

    static final String NAMESPACE_FLASH_PLUS = "http://iso.org/OTX/1.0.0/FlashPlus";

    /**
     * Because CoreTypes.Exception is the supertype, this type takes part in the exception
     * hierarchy rather than the simple or complex value types.
     */
    static final OtxRawType<OtxFlashPlusException> FlashPlusException = OtxDataTypes.createRawType()
            .addSuperType(CoreTypes.Exception).setName(new FlashPlusDescriptor("FlashPlusException"))
            .setValueClass(OtxFlashPlusException.class).finish();

    static final class FlashPlusDescriptor extends AbstractDataTypeDescriptorImpl {

        /**
         * creates a descriptor in the FlashPlus namespace.
         * 
         * @param name
         *            the name of the data type
         */
        public FlashPlusDescriptor(final String name) {
            super(name, NAMESPACE_FLASH_PLUS);
        }

        @Override
        public String getI18nName() {
            // The descriptor name is the bundle key, here "FlashPlusException"; if the bundle
            // lacks it, the text shown is "!FlashPlusException!".
            return I18nFlashPlusTypes.getString(getName());
        }

    }
}
