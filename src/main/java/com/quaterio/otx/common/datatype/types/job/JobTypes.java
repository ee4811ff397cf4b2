/*
 * Declares the Job extension's data types: a base exception, one subtype and two enumerations,
 * built through OtxDataTypes builders with a JobDescriptor in this extension's namespace.
 */
package com.quaterio.otx.common.datatype.types.job;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.job.enumeration.ResultTypeEnum;
import com.quaterio.otx.common.value.values.job.enumeration.SeverityEnum;
import com.quaterio.otx.common.value.values.job.exception.OtxInvalidParameterizationException;
import com.quaterio.otx.common.value.values.job.exception.OtxJobException;

/**
 * The {@link OtxDataType}s of the Job extension, in the shape of the other type registries.
 */
public interface JobTypes {

	/**
	 * Shared namespace of every JobDescriptor.
	 */
	String NAMESPACE_JOB = "http://iso.org/OTX/1.0.0/Job";

	/**
	 * Binds a type name to the Job namespace; the name is the key of its localized label.
	 */
	static final class JobDescriptor extends AbstractDataTypeDescriptorImpl {
		/**
		 * The namespace is fixed here, so only the name varies.
		 */
		public JobDescriptor(String name) {
			super(name, NAMESPACE_JOB);
		}

		/**
		 * Looks up the label in I18nJobTypes on each call, keyed by the descriptor's name.
		 */
		@Override
		public String getI18nName() {
			return I18nJobTypes.getString(getName());
		}
	}

	/**
	 * Must stay above InvalidParameterizationException, which reads this field as its supertype.
	 */
	OtxRawType<OtxJobException> JobException = OtxDataTypes.<OtxJobException>createRawType().addSuperType(CoreTypes.Exception)
			.setName(new JobDescriptor("JobException")).setValueClass(OtxJobException.class).finish();

	OtxRawType<OtxInvalidParameterizationException> InvalidParameterizationException = OtxDataTypes.<OtxInvalidParameterizationException>createRawType().addSuperType(JobException)
			.setName(new JobDescriptor("InvalidParameterizationException")).setValueClass(OtxInvalidParameterizationException.class).finish();

	/**
	 * Both enumerations use the CoreTypes.Enum supertype and a provider from their Enum class, and
	 * both are closed by build().
	 */
	OtxEnumType<ResultTypeEnum> ResultType = OtxDataTypes.<ResultTypeEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new JobDescriptor("ResultType"))
			.setEnumValue(ResultTypeEnum.getEnumValueProvider())
			.build();

	OtxEnumType<SeverityEnum> Severity = OtxDataTypes.<SeverityEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new JobDescriptor("Severity"))
			.setEnumValue(SeverityEnum.getEnumValueProvider())
			.build();
}
