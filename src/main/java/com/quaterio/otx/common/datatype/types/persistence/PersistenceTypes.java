package com.quaterio.otx.common.datatype.types.persistence;

import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.persistence.exceptions.OtxPersistenceException;
import com.quaterio.otx.common.value.values.persistence.exceptions.OtxPersistenceSaveException;

/**
 * The {@link OtxDataType}s of the Persistence extension, in the shape of the other type registries.
 */
public interface PersistenceTypes {

	String NAMESPACE_PERSISTENCE = "http://iso.org/OTX/1.0.0/CustomExtensions/Persistence";

	/**
	 * Binds a type name to the Persistence namespace; the name is the key of its localized label.
	 */
	static final class PersistenceDescriptor extends AbstractDataTypeDescriptorImpl {
		public PersistenceDescriptor(String name) {
			super(name, NAMESPACE_PERSISTENCE);
		}

		@Override
		public String getI18nName() {
			return I18nPersistenceTypes.getString(getName());
		}
	}

	OtxRawType<OtxPersistenceException> PersistenceException = OtxDataTypes.<OtxPersistenceException>createRawType().addSuperType(CoreTypes.Exception)
			.setName(new PersistenceDescriptor("PersistenceException")).setValueClass(OtxPersistenceException.class).finish();

	OtxRawType<OtxPersistenceSaveException> PersistenceSaveException = OtxDataTypes.<OtxPersistenceSaveException>createRawType().addSuperType(PersistenceException)
			.setName(new PersistenceDescriptor("PersistenceSaveException")).setValueClass(OtxPersistenceSaveException.class).finish();
}
