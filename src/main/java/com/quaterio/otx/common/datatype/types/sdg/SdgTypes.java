package com.quaterio.otx.common.datatype.types.sdg;

import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.sdg.OtxSpecialDataElement;
import com.quaterio.otx.common.value.values.sdg.OtxSpecialDataGroup;

/**
 * The {@link OtxDataType}s of the Sdg extension, in the shape of the other type registries.
 */
public interface SdgTypes {

	String NAMESPACE_SDG = "http://iso.org/OTX/1.0.0/SDG";

	/**
	 * Binds a type name to the Sdg namespace; the name is the key of its localized label.
	 */
	static final class SdgDescriptor extends AbstractDataTypeDescriptorImpl {
		public SdgDescriptor(String name) {
			super(name, NAMESPACE_SDG);
		}

		@Override
		public String getI18nName() {
			return I18nSdgTypes.getString(getName());
		}
	}

	OtxRawType<OtxSpecialDataElement> SD = OtxDataTypes.<OtxSpecialDataElement>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new SdgDescriptor("SD")).setValueClass(OtxSpecialDataElement.class).finish();

	OtxRawType<OtxSpecialDataGroup> SDG = OtxDataTypes.<OtxSpecialDataGroup>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new SdgDescriptor("SDG")).setValueClass(OtxSpecialDataGroup.class).finish();
}
