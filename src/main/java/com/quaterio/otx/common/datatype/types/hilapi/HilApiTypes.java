/*
 * Declares the HilApi extension's data types: a base exception with two subtypes, and eight
 * enumeration types. Raw types are built with a value class and closed by finish(). Enum types are
 * built with a provider from their enum class and closed by build(). Both kinds take a
 * HilApiDescriptor, which binds the name to this extension's namespace. This registry declares no
 * complex types, and the exception base stays first because the two subtypes read it during
 * initialization.
 */
package com.quaterio.otx.common.datatype.types.hilapi;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.hilapi.enumeration.CaptureStateEnum;
import com.quaterio.otx.common.value.values.hilapi.enumeration.DurationUnitEnum;
import com.quaterio.otx.common.value.values.hilapi.enumeration.ErrorCodeEnum;
import com.quaterio.otx.common.value.values.hilapi.enumeration.HilDataTypeEnum;
import com.quaterio.otx.common.value.values.hilapi.enumeration.InterpolationTypeEnum;
import com.quaterio.otx.common.value.values.hilapi.enumeration.OperationTypeEnum;
import com.quaterio.otx.common.value.values.hilapi.enumeration.SegmentTypeEnum;
import com.quaterio.otx.common.value.values.hilapi.enumeration.SignalGeneratorStateEnum;
import com.quaterio.otx.common.value.values.hilapi.exception.OtxCaptureException;
import com.quaterio.otx.common.value.values.hilapi.exception.OtxHilApiException;
import com.quaterio.otx.common.value.values.hilapi.exception.OtxMAPortException;

/**
 * The {@link OtxDataType}s of the HilApi extension, in the shape of the other type registries.
 */
public interface HilApiTypes {

	/**
	 * Namespace given to every HilApiDescriptor, and therefore to all ten types below.
	 */
	String NAMESPACE_HIL_API = "http://iso.org/OTX/1.0.0/HilApi";

	/**
	 * Binds a type name to the HilApi namespace; the name is the key of its localized label.
	 */
	static final class HilApiDescriptor extends AbstractDataTypeDescriptorImpl {
		/**
		 * Accepts just the type name, and the namespace always comes from the constant above.
		 */
		public HilApiDescriptor(String name) {
			super(name, NAMESPACE_HIL_API);
		}

		/**
		 * Each call reads the label from I18nHilApiTypes, keyed by the name this descriptor holds.
		 */
		@Override
		public String getI18nName() {
			return I18nHilApiTypes.getString(getName());
		}
	}

	/**
	 * Parent of CaptureException and MAPortException. It is declared before them, since a forward
	 * reference by simple name in their initializers would not compile.
	 */
	OtxRawType<OtxHilApiException> HilApiException = OtxDataTypes.<OtxHilApiException>createRawType().addSuperType(CoreTypes.Exception)
			.setName(new HilApiDescriptor("HilApiException")).setValueClass(OtxHilApiException.class).finish();

	/**
	 * CaptureException and MAPortException are siblings, and each derives directly from
	 * HilApiException.
	 */
	OtxRawType<OtxCaptureException> CaptureException = OtxDataTypes.<OtxCaptureException>createRawType().addSuperType(HilApiException)
			.setName(new HilApiDescriptor("CaptureException")).setValueClass(OtxCaptureException.class).finish();

	OtxRawType<OtxMAPortException> MAPortException = OtxDataTypes.<OtxMAPortException>createRawType().addSuperType(HilApiException)
			.setName(new HilApiDescriptor("MAPortException")).setValueClass(OtxMAPortException.class).finish();

	/**
	 * The eight enumerations follow one pattern: the CoreTypes.Enum supertype, a descriptor name
	 * equal to the field name, and the provider of the same-named Enum class. Adding one means
	 * keeping those three in step.
	 */
	OtxEnumType<CaptureStateEnum> CaptureState = OtxDataTypes.<CaptureStateEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new HilApiDescriptor("CaptureState"))
			.setEnumValue(CaptureStateEnum.getEnumValueProvider())
			.build();

	OtxEnumType<DurationUnitEnum> DurationUnit = OtxDataTypes.<DurationUnitEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new HilApiDescriptor("DurationUnit"))
			.setEnumValue(DurationUnitEnum.getEnumValueProvider())
			.build();

	OtxEnumType<ErrorCodeEnum> ErrorCode = OtxDataTypes.<ErrorCodeEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new HilApiDescriptor("ErrorCode"))
			.setEnumValue(ErrorCodeEnum.getEnumValueProvider())
			.build();

	/**
	 * Like the other seven, this type does not depend on any other constant of this interface, so
	 * its position among the enumerations does not matter for initialization.
	 */
	OtxEnumType<HilDataTypeEnum> HilDataType = OtxDataTypes.<HilDataTypeEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new HilApiDescriptor("HilDataType"))
			.setEnumValue(HilDataTypeEnum.getEnumValueProvider())
			.build();

	OtxEnumType<InterpolationTypeEnum> InterpolationType = OtxDataTypes.<InterpolationTypeEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new HilApiDescriptor("InterpolationType"))
			.setEnumValue(InterpolationTypeEnum.getEnumValueProvider())
			.build();

	OtxEnumType<OperationTypeEnum> OperationType = OtxDataTypes.<OperationTypeEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new HilApiDescriptor("OperationType"))
			.setEnumValue(OperationTypeEnum.getEnumValueProvider())
			.build();

	OtxEnumType<SegmentTypeEnum> SegmentType = OtxDataTypes.<SegmentTypeEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new HilApiDescriptor("SegmentType"))
			.setEnumValue(SegmentTypeEnum.getEnumValueProvider())
			.build();

	/**
	 * Last enumeration, with its provider taken from SignalGeneratorStateEnum and the chain closed
	 * by build().
	 */
	OtxEnumType<SignalGeneratorStateEnum> SignalGeneratorState = OtxDataTypes.<SignalGeneratorStateEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new HilApiDescriptor("SignalGeneratorState"))
			.setEnumValue(SignalGeneratorStateEnum.getEnumValueProvider())
			.build();
}
