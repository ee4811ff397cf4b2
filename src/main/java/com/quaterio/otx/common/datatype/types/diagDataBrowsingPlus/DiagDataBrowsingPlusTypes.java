/*
 * Registers the DiagDataBrowsingPlus data types as constants of one interface: an exception pair,
 * three enumeration types and a family of complex types. Every constant comes from an OtxDataTypes
 * builder chain that is given a supertype, a descriptor pairing the type name with this
 * extension's namespace, and either a value class, closed by finish(), or an enum value provider,
 * closed by build(). Interface fields are implicitly static and are initialized in textual order,
 * so a type whose supertype is another constant of this file must be declared after it. Most
 * complex types hang under OtxDbObject, and the rest hang directly under CoreTypes.ComplexType.
 */
package com.quaterio.otx.common.datatype.types.diagDataBrowsingPlus;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbComChannel;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbDiagService;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbDiagTroubleCode;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbEnvDataDesc;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbFaultMemory;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbMatchingParameter;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbObject;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbParameter;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbRequest;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbResponse;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbSpecialDataElement;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbSpecialDataGroup;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbTable;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxInterval;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxTextTableElement;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.enumerations.McdDataTypesEnum;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.enumerations.McdParameterTypesEnum;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.enumerations.McdResponseTypesEnum;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.exceptions.OtxDiagDataBrowsingPlusException;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.exceptions.OtxInvalidTypeException;

/**
 * The {@link OtxDataType}s of the DiagDataBrowsingPlus extension, in the shape of the other type registries.
 */
public interface DiagDataBrowsingPlusTypes {

	/**
	 * Every DiagDataBrowsingPlusDescriptor passes this URI as its namespace, so changing it moves
	 * all types declared below into another namespace at once.
	 */
	String NAMESPACE_DIAG_DATA_BROWSING_PLUS = "http://iso.org/OTX/1.0.0/DiagDataBrowsingPlus";

	/**
	 * Binds a type name to the DiagDataBrowsingPlus namespace; the name is the key of its localized label.
	 */
	static final class DiagDataBrowsingPlusDescriptor extends AbstractDataTypeDescriptorImpl {
		/**
		 * Takes only the simple type name. This constructor supplies the namespace itself, so a
		 * descriptor of this class cannot be built with another extension's namespace.
		 */
		public DiagDataBrowsingPlusDescriptor(String name) {
			super(name, NAMESPACE_DIAG_DATA_BROWSING_PLUS);
		}

		/**
		 * The label is fetched through I18nDiagDataBrowsingPlusTypes on each call and not stored.
		 * A type name changed below therefore changes the key looked up there as well.
		 */
		@Override
		public String getI18nName() {
			return I18nDiagDataBrowsingPlusTypes.getString(getName());
		}
	}

	/**
	 * Root of this extension's exception branch. It is declared first because the next initializer
	 * reads this field, and a forward reference by simple name inside an interface field
	 * initializer does not compile.
	 */
	OtxRawType<OtxDiagDataBrowsingPlusException> DiagDataBrowsingException = OtxDataTypes.<OtxDiagDataBrowsingPlusException>createRawType().addSuperType(CoreTypes.Exception)
			.setName(new DiagDataBrowsingPlusDescriptor("DiagDataBrowsingException")).setValueClass(OtxDiagDataBrowsingPlusException.class).finish();

	/**
	 * Chained under DiagDataBrowsingException rather than CoreTypes.Exception, so it sits two
	 * levels below the core exception type.
	 */
	OtxRawType<OtxInvalidTypeException> InvalidTypeException = OtxDataTypes.<OtxInvalidTypeException>createRawType().addSuperType(DiagDataBrowsingException)
			.setName(new DiagDataBrowsingPlusDescriptor("InvalidTypeException")).setValueClass(OtxInvalidTypeException.class).finish();

	/**
	 * Enum types take no value class. setEnumValue receives the provider from McdDataTypesEnum,
	 * and build() rather than finish() closes the chain. All three enums here derive directly from
	 * CoreTypes.Enum.
	 */
	OtxEnumType<McdDataTypesEnum> McdDataType = OtxDataTypes.<McdDataTypesEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new DiagDataBrowsingPlusDescriptor("McdDataType"))
			.setEnumValue(McdDataTypesEnum.getEnumValueProvider())
			.build();

	/**
	 * Unlike its two neighbours, the field and descriptor name here are plural, matching the enum
	 * class name without its Enum suffix.
	 */
	OtxEnumType<McdParameterTypesEnum> McdParameterTypes = OtxDataTypes.<McdParameterTypesEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new DiagDataBrowsingPlusDescriptor("McdParameterTypes"))
			.setEnumValue(McdParameterTypesEnum.getEnumValueProvider())
			.build();

	/**
	 * Same shape as McdDataType, with the provider taken from McdResponseTypesEnum.
	 */
	OtxEnumType<McdResponseTypesEnum> McdResponseType = OtxDataTypes.<McdResponseTypesEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new DiagDataBrowsingPlusDescriptor("McdResponseType"))
			.setEnumValue(McdResponseTypesEnum.getEnumValueProvider())
			.build();

	/**
	 * Supertype of ten database-object types below. In their addSuperType(OtxDbObject) calls the
	 * simple name denotes this field, because in an expression a variable obscures a type of the
	 * same name. OtxDbObject.class and the generic argument still denote the value class.
	 */
	OtxRawType<OtxDbObject> OtxDbObject = OtxDataTypes.<OtxDbObject>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new DiagDataBrowsingPlusDescriptor("OtxDbObject")).setValueClass(OtxDbObject.class).finish();

	/**
	 * Each OtxDbObject subtype reuses its value class name as the field name and as the descriptor
	 * name.
	 */
	OtxRawType<OtxDbComChannel> OtxDbComChannel = OtxDataTypes.<OtxDbComChannel>createRawType().addSuperType(OtxDbObject)
			.setName(new DiagDataBrowsingPlusDescriptor("OtxDbComChannel")).setValueClass(OtxDbComChannel.class).finish();

	OtxRawType<OtxDbDiagService> OtxDbDiagService = OtxDataTypes.<OtxDbDiagService>createRawType().addSuperType(OtxDbObject)
			.setName(new DiagDataBrowsingPlusDescriptor("OtxDbDiagService")).setValueClass(OtxDbDiagService.class).finish();

	OtxRawType<OtxDbDiagTroubleCode> OtxDbDiagTroubleCode = OtxDataTypes.<OtxDbDiagTroubleCode>createRawType().addSuperType(OtxDbObject)
			.setName(new DiagDataBrowsingPlusDescriptor("OtxDbDiagTroubleCode")).setValueClass(OtxDbDiagTroubleCode.class).finish();

	OtxRawType<OtxDbEnvDataDesc> OtxDbEnvDataDesc = OtxDataTypes.<OtxDbEnvDataDesc>createRawType().addSuperType(OtxDbObject)
			.setName(new DiagDataBrowsingPlusDescriptor("OtxDbEnvDataDesc")).setValueClass(OtxDbEnvDataDesc.class).finish();

	OtxRawType<OtxDbFaultMemory> OtxDbFaultMemory = OtxDataTypes.<OtxDbFaultMemory>createRawType().addSuperType(OtxDbObject)
			.setName(new DiagDataBrowsingPlusDescriptor("OtxDbFaultMemory")).setValueClass(OtxDbFaultMemory.class).finish();

	/**
	 * Attached directly to CoreTypes.ComplexType rather than to OtxDbObject, unlike the types
	 * around it.
	 */
	OtxRawType<OtxDbMatchingParameter> OtxDbMatchingParameter = OtxDataTypes.<OtxDbMatchingParameter>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new DiagDataBrowsingPlusDescriptor("OtxDbMatchingParameter")).setValueClass(OtxDbMatchingParameter.class).finish();

	OtxRawType<OtxDbParameter> OtxDbParameter = OtxDataTypes.<OtxDbParameter>createRawType().addSuperType(OtxDbObject)
			.setName(new DiagDataBrowsingPlusDescriptor("OtxDbParameter")).setValueClass(OtxDbParameter.class).finish();

	OtxRawType<OtxDbRequest> OtxDbRequest = OtxDataTypes.<OtxDbRequest>createRawType().addSuperType(OtxDbObject)
			.setName(new DiagDataBrowsingPlusDescriptor("OtxDbRequest")).setValueClass(OtxDbRequest.class).finish();

	OtxRawType<OtxDbResponse> OtxDbResponse = OtxDataTypes.<OtxDbResponse>createRawType().addSuperType(OtxDbObject)
			.setName(new DiagDataBrowsingPlusDescriptor("OtxDbResponse")).setValueClass(OtxDbResponse.class).finish();

	/**
	 * Derives from CoreTypes.ComplexType, while OtxDbSpecialDataGroup below derives from
	 * OtxDbObject.
	 */
	OtxRawType<OtxDbSpecialDataElement> OtxDbSpecialDataElement = OtxDataTypes.<OtxDbSpecialDataElement>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new DiagDataBrowsingPlusDescriptor("OtxDbSpecialDataElement")).setValueClass(OtxDbSpecialDataElement.class).finish();

	OtxRawType<OtxDbSpecialDataGroup> OtxDbSpecialDataGroup = OtxDataTypes.<OtxDbSpecialDataGroup>createRawType().addSuperType(OtxDbObject)
			.setName(new DiagDataBrowsingPlusDescriptor("OtxDbSpecialDataGroup")).setValueClass(OtxDbSpecialDataGroup.class).finish();

	OtxRawType<OtxDbTable> OtxDbTable = OtxDataTypes.<OtxDbTable>createRawType().addSuperType(OtxDbObject)
			.setName(new DiagDataBrowsingPlusDescriptor("OtxDbTable")).setValueClass(OtxDbTable.class).finish();

	/**
	 * OtxInterval and OtxTextTableElement below also derive directly from CoreTypes.ComplexType.
	 */
	OtxRawType<OtxInterval> OtxInterval = OtxDataTypes.<OtxInterval>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new DiagDataBrowsingPlusDescriptor("OtxInterval")).setValueClass(OtxInterval.class).finish();

	OtxRawType<OtxTextTableElement> OtxTextTableElement = OtxDataTypes.<OtxTextTableElement>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new DiagDataBrowsingPlusDescriptor("OtxTextTableElement")).setValueClass(OtxTextTableElement.class).finish();
}
