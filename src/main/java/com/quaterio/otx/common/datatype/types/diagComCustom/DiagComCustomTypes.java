package com.quaterio.otx.common.datatype.types.diagComCustom;

import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.diagCom.OtxAccessKey;
import com.quaterio.otx.common.value.values.diagCom.OtxTexttableEntry;

/**
 * The {@link OtxDataType}s of the DiagComCustom extension, in the shape of the other type registries.
 */
public interface DiagComCustomTypes {

	String NAMESPACE_DIAG_COM_CUSTOM = "http://iso.org/OTX/1.0.0/CustomExtensions/DiagComCustom";

	/**
	 * Binds a type name to the DiagComCustom namespace; the name is the key of its localized label.
	 */
	static final class DiagComCustomDescriptor extends AbstractDataTypeDescriptorImpl {
		public DiagComCustomDescriptor(String name) {
			super(name, NAMESPACE_DIAG_COM_CUSTOM);
		}

		@Override
		public String getI18nName() {
			return I18nDiagComCustomTypes.getString(getName());
		}
	}

	OtxRawType<OtxAccessKey> AccessKey = OtxDataTypes.<OtxAccessKey>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new DiagComCustomDescriptor("AccessKey")).setValueClass(OtxAccessKey.class).finish();

	OtxRawType<OtxTexttableEntry> TexttableEntry = OtxDataTypes.<OtxTexttableEntry>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new DiagComCustomDescriptor("TexttableEntry")).setValueClass(OtxTexttableEntry.class).finish();
}
