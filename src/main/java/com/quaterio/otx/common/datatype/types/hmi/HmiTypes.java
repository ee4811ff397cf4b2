/*
 * Declares the HMI extension's data types: an exception with one subtype, two enumerations and the
 * Screen complex type. Each constant comes from an OtxDataTypes builder given a supertype, an
 * HmiDescriptor in this extension's namespace, and a value class or enum value provider.
 */
package com.quaterio.otx.common.datatype.types.hmi;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.hmi.OtxScreen;
import com.quaterio.otx.common.value.values.hmi.enumeration.ConfirmationTypeEnum;
import com.quaterio.otx.common.value.values.hmi.enumeration.MessageTypeEnum;
import com.quaterio.otx.common.value.values.hmi.exception.OtxHmiException;
import com.quaterio.otx.common.value.values.hmi.exception.OtxScreenException;

/**
 * The {@link OtxDataType}s of the Hmi extension, in the shape of the other type registries.
 */
public interface HmiTypes {

	/**
	 * Namespace passed by every HmiDescriptor constructor.
	 */
	String NAMESPACE_HMI = "http://iso.org/OTX/1.0.0/HMI";

	/**
	 * Binds a type name to the Hmi namespace; the name is the key of its localized label.
	 */
	static final class HmiDescriptor extends AbstractDataTypeDescriptorImpl {
		/**
		 * Callers supply only the type name.
		 */
		public HmiDescriptor(String name) {
			super(name, NAMESPACE_HMI);
		}

		/**
		 * Reads the label from I18nHmiTypes on each call, using the descriptor's name as the key.
		 */
		@Override
		public String getI18nName() {
			return I18nHmiTypes.getString(getName());
		}
	}

	/**
	 * Declared before ScreenException, whose initializer reads this field as its supertype.
	 */
	OtxRawType<OtxHmiException> HmiException = OtxDataTypes.<OtxHmiException>createRawType().addSuperType(CoreTypes.Exception)
			.setName(new HmiDescriptor("HmiException")).setValueClass(OtxHmiException.class).finish();

	OtxRawType<OtxScreenException> ScreenException = OtxDataTypes.<OtxScreenException>createRawType().addSuperType(HmiException)
			.setName(new HmiDescriptor("ScreenException")).setValueClass(OtxScreenException.class).finish();

	/**
	 * Both enumerations derive from CoreTypes.Enum, and each takes its values from its Enum
	 * class's provider.
	 */
	OtxEnumType<ConfirmationTypeEnum> ConfirmationType = OtxDataTypes.<ConfirmationTypeEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new HmiDescriptor("ConfirmationType"))
			.setEnumValue(ConfirmationTypeEnum.getEnumValueProvider())
			.build();

	OtxEnumType<MessageTypeEnum> MessageType = OtxDataTypes.<MessageTypeEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new HmiDescriptor("MessageType"))
			.setEnumValue(MessageTypeEnum.getEnumValueProvider())
			.build();

	/**
	 * Screen is the only complex type here.
	 */
	OtxRawType<OtxScreen> Screen = OtxDataTypes.<OtxScreen>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new HmiDescriptor("Screen")).setValueClass(OtxScreen.class).finish();
}
