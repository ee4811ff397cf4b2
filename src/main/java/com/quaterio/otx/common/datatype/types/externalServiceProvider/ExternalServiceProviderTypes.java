/*
 * Declares the ExternalServiceProvider data types: a three-level exception hierarchy, one flag
 * enumeration, and the service and provider complex types. Each constant comes from an
 * OtxDataTypes builder that attaches a supertype, a descriptor tied to this extension's namespace,
 * and a value class or enum value provider. The exception types name each other as supertypes.
 * Their textual order is the order the interface's static initialization runs in, so parents must
 * stay above their children.
 */
package com.quaterio.otx.common.datatype.types.externalServiceProvider;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.externalServiceProvider.OtxPropertyFlagEnum;
import com.quaterio.otx.common.value.values.externalServiceProvider.OtxService;
import com.quaterio.otx.common.value.values.externalServiceProvider.OtxServiceProvider;
import com.quaterio.otx.common.value.values.externalServiceProvider.exception.OtxConfigurationException;
import com.quaterio.otx.common.value.values.externalServiceProvider.exception.OtxExecuteException;
import com.quaterio.otx.common.value.values.externalServiceProvider.exception.OtxExternalServiceProviderException;
import com.quaterio.otx.common.value.values.externalServiceProvider.exception.OtxProviderDisposedException;
import com.quaterio.otx.common.value.values.externalServiceProvider.exception.OtxProviderServiceException;

/**
 * The {@link OtxDataType}s of the ExternalServiceProvider extension, in the shape of the other type registries.
 */
public interface ExternalServiceProviderTypes {

	/**
	 * Namespace passed by every ExternalServiceProviderDescriptor, and so shared by all types in
	 * this interface.
	 */
	String NAMESPACE_EXTERNAL_SERVICE_PROVIDER = "http://iso.org/OTX/1.0.0/CustomExtensions/ExternalServiceProvider";

	/**
	 * Binds a type name to the ExternalServiceProvider namespace; the name is the key of its localized label.
	 */
	static final class ExternalServiceProviderDescriptor extends AbstractDataTypeDescriptorImpl {
		/**
		 * The only argument is the simple type name, and the namespace is fixed by this
		 * constructor.
		 */
		public ExternalServiceProviderDescriptor(String name) {
			super(name, NAMESPACE_EXTERNAL_SERVICE_PROVIDER);
		}

		@Override
		public String getI18nName() {
			// Resolves the label through I18nESPTypes on every call, using the name given to the
			// constructor as the key.
			return I18nESPTypes.getString(getName());
		}
	}

	/**
	 * Root of the exception tree, placed under CoreTypes.Exception and declared first because two
	 * later initializers read this field.
	 */
	OtxRawType<OtxExternalServiceProviderException> ExternalServiceProviderException = OtxDataTypes.<OtxExternalServiceProviderException>createRawType().addSuperType(CoreTypes.Exception)
			.setName(new ExternalServiceProviderDescriptor("ExternalServiceProviderException")).setValueClass(OtxExternalServiceProviderException.class).finish();

	/**
	 * Middle level of the hierarchy. ESPConfigurationException and ExecuteException derive from
	 * it, while ProviderDisposedException skips it.
	 */
	OtxRawType<OtxProviderServiceException> ProviderServiceException = OtxDataTypes.<OtxProviderServiceException>createRawType().addSuperType(ExternalServiceProviderException)
			.setName(new ExternalServiceProviderDescriptor("ProviderServiceException")).setValueClass(OtxProviderServiceException.class).finish();

	/**
	 * The field and descriptor name carry an ESP prefix that the value class
	 * OtxConfigurationException does not.
	 */
	OtxRawType<OtxConfigurationException> ESPConfigurationException = OtxDataTypes.<OtxConfigurationException>createRawType().addSuperType(ProviderServiceException)
			.setName(new ExternalServiceProviderDescriptor("ESPConfigurationException")).setValueClass(OtxConfigurationException.class).finish();

	OtxRawType<OtxExecuteException> ExecuteException = OtxDataTypes.<OtxExecuteException>createRawType().addSuperType(ProviderServiceException)
			.setName(new ExternalServiceProviderDescriptor("ExecuteException")).setValueClass(OtxExecuteException.class).finish();

	/**
	 * A direct child of ExternalServiceProviderException, and so a sibling of
	 * ProviderServiceException rather than one of its subtypes.
	 */
	OtxRawType<OtxProviderDisposedException> ProviderDisposedException = OtxDataTypes.<OtxProviderDisposedException>createRawType().addSuperType(ExternalServiceProviderException)
			.setName(new ExternalServiceProviderDescriptor("ProviderDisposedException")).setValueClass(OtxProviderDisposedException.class).finish();

	/**
	 * The only enumeration here. Its values come from OtxPropertyFlagEnum's provider, and build()
	 * closes the enum builder.
	 */
	OtxEnumType<OtxPropertyFlagEnum> PropertyFlag = OtxDataTypes.<OtxPropertyFlagEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new ExternalServiceProviderDescriptor("PropertyFlag"))
			.setEnumValue(OtxPropertyFlagEnum.getEnumValueProvider())
			.build();

	/**
	 * Service and ServiceProvider are independent complex types, and neither is declared as the
	 * other's supertype.
	 */
	OtxRawType<OtxService> Service = OtxDataTypes.<OtxService>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new ExternalServiceProviderDescriptor("Service")).setValueClass(OtxService.class).finish();

	OtxRawType<OtxServiceProvider> ServiceProvider = OtxDataTypes.<OtxServiceProvider>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new ExternalServiceProviderDescriptor("ServiceProvider")).setValueClass(OtxServiceProvider.class).finish();
}
