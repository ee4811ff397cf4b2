package com.quaterio.otx.common.datatype.types.datatype;

import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.providers.DefaultValueProvider;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.dataType.enumeration.OtxEnumerationElement;
import com.quaterio.otx.common.value.values.dataType.struct.OtxStruct;

/**
 * The class {@link DataTypeTypes} contains all default {@link OtxDataType}s of the data type package.
 *
 */
public interface DataTypeTypes {

    /** The default namespace. */
    String NAMESPACE_DATATYPE = "http://iso.org/OTX/1.0.0/DataType";

    /**
     * The Enumeration
     */
    OtxRawType<OtxEnumerationElement> Enumeration = OtxDataTypes
            .createRawType()
            .addSuperType(CoreTypes.SimpleType)
            .setName(new DataTypeDescriptor("Enumeration"))
            .setValueClass(OtxEnumerationElement.class)
            .finish();

    /**
     * The Struct data type, a complex type whose default value is {@link OtxStruct#DEFAULT_VALUE}.
     *
     * @see com.quaterio.otx.common.value.values.dataType.struct.OtxStruct
     */
    OtxRawType<OtxStruct> Struct = OtxDataTypes
            .createRawType()
            .addSuperType(CoreTypes.ComplexType)
            .setName(new DataTypeDescriptor("Struct"))
            .setDefaultValue(new DefaultValueProvider<OtxStruct>() {

                @Override
                public OtxStruct getDefaultValue() {
                    // Every call returns the same instance, so all Struct defaults are one shared
                    // object.
                    return OtxStruct.DEFAULT_VALUE;
                }
            })
            .setValueClass(OtxStruct.class)
            .finish();

    /**
     * The {@link DataTypeDescriptor} is used by all data types defined in this class.
     */
    static final class DataTypeDescriptor extends AbstractDataTypeDescriptorImpl {

        /**
         * Instantiates a new {@link DataTypeDescriptor}.
         *
         * @param name
         *            the name
         */
        public DataTypeDescriptor(final String name) {
            // NAMESPACE_DATATYPE is a compile-time constant, so it is usable here even while the
            // interface's own fields are still being initialized.
            super(name, NAMESPACE_DATATYPE);
        }

        /**
         * Gets the I18n name.
         *
         * @return the I18n name
         */
        @Override
        public String getI18nName() {
            // The plain type name is the bundle key. A type named "Struct" needs a "Struct" entry,
            // otherwise its label reads "!Struct!".
            return I18nDataTypeTypes.getString(getName());
        }
    }
}
