/*
 * Declares the custom-extension File data type. It is a raw type built with the OtxDataTypes
 * builder, is a subtype of CoreTypes.ComplexType and holds OtxFile values. Its descriptor puts the
 * name in the custom File namespace and gets the display name from I18nFileCustomTypes.
 */
package com.quaterio.otx.common.datatype.types.fileCustom;

import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.file.OtxFile;

public interface FileCustomTypes {
    
    final static String NAMESPACE_FILE_CUSTOM = "http://iso.org/OTX/1.0.0/CustomExtensions/File";
    
    /**
     * The chained builder calls end in finish(), which yields the type; no default value provider
     * is set for it.
     */
    public static final OtxRawType<OtxFile> File = OtxDataTypes.createRawType()
            .addSuperType(CoreTypes.ComplexType).setName(new FileCustomDescriptor("File"))
            .setValueClass(OtxFile.class).finish();
    
    static final class FileCustomDescriptor extends AbstractDataTypeDescriptorImpl {

        public FileCustomDescriptor(final String name) {
            super(name, NAMESPACE_FILE_CUSTOM);
        }

        @Override
        public String getI18nName() {
            // The plain type name is the bundle key, so "File" is looked up, and a missing key
            // yields "!File!".
            return I18nFileCustomTypes.getString(getName());
        }

    }
}
