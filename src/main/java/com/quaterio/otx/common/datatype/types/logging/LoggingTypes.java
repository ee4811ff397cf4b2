package com.quaterio.otx.common.datatype.types.logging;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.logging.enumeration.LogLevelEnum;
import com.quaterio.otx.common.value.values.logging.enumeration.SeverityLevelEnum;

/**
 * The {@link OtxDataType}s of the Logging extension, in the shape of the other type registries.
 */
public interface LoggingTypes {

	String NAMESPACE_LOGGING = "http://iso.org/OTX/1.0.0/Logging";

	/**
	 * Binds a type name to the Logging namespace; the name is the key of its localized label.
	 */
	static final class LoggingDescriptor extends AbstractDataTypeDescriptorImpl {
		public LoggingDescriptor(String name) {
			super(name, NAMESPACE_LOGGING);
		}

		@Override
		public String getI18nName() {
			return I18nLoggingTypes.getString(getName());
		}
	}

	OtxEnumType<LogLevelEnum> LogLevel = OtxDataTypes.<LogLevelEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new LoggingDescriptor("LogLevel"))
			.setEnumValue(LogLevelEnum.getEnumValueProvider())
			.build();

	OtxEnumType<SeverityLevelEnum> SeverityLevel = OtxDataTypes.<SeverityLevelEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new LoggingDescriptor("SeverityLevel"))
			.setEnumValue(SeverityLevelEnum.getEnumValueProvider())
			.build();
}
