/*
 * Registers the DiagCom extension's data types as interface constants in three groups: exceptions,
 * complex types, and the ResponseState and ResultState enums. The complex types cover channels,
 * services, messages, parameters and results. Several types use an earlier constant here as
 * supertype, which forms a hierarchy. DiagComException sits under core Exception with seven
 * specific exceptions beneath it. Request and Response sit under Message, which sits with
 * Parameter under ParameterContainer. A supertype constant must stay above every type that names
 * it, because the compiler rejects forward references by simple name in these initialisers.
 */
package com.quaterio.otx.common.datatype.types.diagCom;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.otx.common.value.values.diagCom.OtxDiagService;
import com.quaterio.otx.common.value.values.diagCom.OtxMessage;
import com.quaterio.otx.common.value.values.diagCom.OtxParameter;
import com.quaterio.otx.common.value.values.diagCom.OtxParameterContainer;
import com.quaterio.otx.common.value.values.diagCom.OtxRequest;
import com.quaterio.otx.common.value.values.diagCom.OtxResponse;
import com.quaterio.otx.common.value.values.diagCom.OtxResult;
import com.quaterio.otx.common.value.values.diagCom.enumeration.ResponseStateEnum;
import com.quaterio.otx.common.value.values.diagCom.enumeration.ResultStateEnum;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxAmbiguousSemanticException;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxDiagComException;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxIncompleteParameterizationException;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxInvalidStateException;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxLossOfComException;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxUnknownComChannelException;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxUnknownResponseException;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxUnknownTargetException;

/**
 * The {@link OtxDataType}s of the DiagCom extension, in the shape of the other type registries.
 */
public interface DiagComTypes {

	/**
	 * This is the namespace shared by every DiagCom type through DiagComDescriptor.
	 */
	String NAMESPACE_DIAG_COM = "http://iso.org/OTX/1.0.0/DiagCom";

	/**
	 * Binds a type name to the DiagCom namespace; the name is the key of its localized label.
	 */
	static final class DiagComDescriptor extends AbstractDataTypeDescriptorImpl {
		public DiagComDescriptor(String name) {
			// This pairs the given type name with the DiagCom namespace in the shared descriptor
			// base.
			super(name, NAMESPACE_DIAG_COM);
		}

		@Override
		public String getI18nName() {
			return I18nDiagComTypes.getString(getName());
		}
	}

	/**
	 * This is the root of the DiagCom exceptions: the seven exception types below take it as
	 * supertype, so each of them also counts as a DiagComException.
	 */
	OtxRawType<OtxDiagComException> DiagComException = OtxDataTypes.<OtxDiagComException>createRawType().addSuperType(CoreTypes.Exception)
			.setName(new DiagComDescriptor("DiagComException")).setValueClass(OtxDiagComException.class).finish();

	/**
	 * Like the six exceptions after it, this one names DiagComException as supertype, so it must
	 * stay after that constant.
	 */
	OtxRawType<OtxAmbiguousSemanticException> AmbiguousSemanticException = OtxDataTypes.<OtxAmbiguousSemanticException>createRawType().addSuperType(DiagComException)
			.setName(new DiagComDescriptor("AmbiguousSemanticException")).setValueClass(OtxAmbiguousSemanticException.class).finish();

	OtxRawType<OtxIncompleteParameterizationException> IncompleteParameterizationException = OtxDataTypes.<OtxIncompleteParameterizationException>createRawType().addSuperType(DiagComException)
			.setName(new DiagComDescriptor("IncompleteParameterizationException")).setValueClass(OtxIncompleteParameterizationException.class).finish();

	OtxRawType<OtxInvalidStateException> InvalidStateException = OtxDataTypes.<OtxInvalidStateException>createRawType().addSuperType(DiagComException)
			.setName(new DiagComDescriptor("InvalidStateException")).setValueClass(OtxInvalidStateException.class).finish();

	OtxRawType<OtxLossOfComException> LossOfComException = OtxDataTypes.<OtxLossOfComException>createRawType().addSuperType(DiagComException)
			.setName(new DiagComDescriptor("LossOfComException")).setValueClass(OtxLossOfComException.class).finish();

	OtxRawType<OtxUnknownComChannelException> UnknownComChannelException = OtxDataTypes.<OtxUnknownComChannelException>createRawType().addSuperType(DiagComException)
			.setName(new DiagComDescriptor("UnknownComChannelException")).setValueClass(OtxUnknownComChannelException.class).finish();

	OtxRawType<OtxUnknownResponseException> UnknownResponseException = OtxDataTypes.<OtxUnknownResponseException>createRawType().addSuperType(DiagComException)
			.setName(new DiagComDescriptor("UnknownResponseException")).setValueClass(OtxUnknownResponseException.class).finish();

	/**
	 * This is the last of the seven exception subtypes; each is bound to its own value class.
	 */
	OtxRawType<OtxUnknownTargetException> UnknownTargetException = OtxDataTypes.<OtxUnknownTargetException>createRawType().addSuperType(DiagComException)
			.setName(new DiagComDescriptor("UnknownTargetException")).setValueClass(OtxUnknownTargetException.class).finish();

	/**
	 * ComChannel, DiagService and Result derive directly from core ComplexType and have no DiagCom
	 * supertype.
	 */
	OtxRawType<OtxComChannel> ComChannel = OtxDataTypes.<OtxComChannel>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new DiagComDescriptor("ComChannel")).setValueClass(OtxComChannel.class).finish();

	OtxRawType<OtxDiagService> DiagService = OtxDataTypes.<OtxDiagService>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new DiagComDescriptor("DiagService")).setValueClass(OtxDiagService.class).finish();

	/**
	 * This is the common supertype of Message and Parameter, declared before both so they can
	 * reference it.
	 */
	OtxRawType<OtxParameterContainer> ParameterContainer = OtxDataTypes.<OtxParameterContainer>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new DiagComDescriptor("ParameterContainer")).setValueClass(OtxParameterContainer.class).finish();

	/**
	 * Message is the middle level: Request and Response below name it, giving the chain Request,
	 * Message, ParameterContainer, ComplexType.
	 */
	OtxRawType<OtxMessage> Message = OtxDataTypes.<OtxMessage>createRawType().addSuperType(ParameterContainer)
			.setName(new DiagComDescriptor("Message")).setValueClass(OtxMessage.class).finish();

	/**
	 * Parameter shares ParameterContainer with Message but is not a Message, so it cannot stand
	 * where a Message is expected.
	 */
	OtxRawType<OtxParameter> Parameter = OtxDataTypes.<OtxParameter>createRawType().addSuperType(ParameterContainer)
			.setName(new DiagComDescriptor("Parameter")).setValueClass(OtxParameter.class).finish();

	OtxRawType<OtxRequest> Request = OtxDataTypes.<OtxRequest>createRawType().addSuperType(Message)
			.setName(new DiagComDescriptor("Request")).setValueClass(OtxRequest.class).finish();

	/**
	 * Response, like Request, inherits through Message and ParameterContainer up to ComplexType.
	 */
	OtxRawType<OtxResponse> Response = OtxDataTypes.<OtxResponse>createRawType().addSuperType(Message)
			.setName(new DiagComDescriptor("Response")).setValueClass(OtxResponse.class).finish();

	OtxRawType<OtxResult> Result = OtxDataTypes.<OtxResult>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new DiagComDescriptor("Result")).setValueClass(OtxResult.class).finish();

	/**
	 * The two enum types are built from their enum classes' value providers and completed with
	 * build, unlike the raw types, which end with finish.
	 */
	OtxEnumType<ResponseStateEnum> ResponseState = OtxDataTypes.<ResponseStateEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new DiagComDescriptor("ResponseState"))
			.setEnumValue(ResponseStateEnum.getEnumValueProvider())
			.build();

	/**
	 * ResultState follows the same pattern with ResultStateEnum as its value source.
	 */
	OtxEnumType<ResultStateEnum> ResultState = OtxDataTypes.<ResultStateEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new DiagComDescriptor("ResultState"))
			.setEnumValue(ResultStateEnum.getEnumValueProvider())
			.build();
}
