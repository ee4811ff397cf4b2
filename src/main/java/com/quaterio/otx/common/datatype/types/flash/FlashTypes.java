/*
 * Declares the Flash extension's data types: two exception types, three enumerations, a flash job
 * and a flash session. Each is built through an OtxDataTypes builder with a supertype, a
 * FlashDescriptor in this extension's namespace, and a value class or enum value provider. One
 * type takes its supertype from the DiagCom registry, so initializing this interface also
 * initializes DiagComTypes.
 */
package com.quaterio.otx.common.datatype.types.flash;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.flash.OtxFlashJob;
import com.quaterio.otx.common.value.values.flash.OtxFlashSession;
import com.quaterio.otx.common.value.values.flash.enumeration.AudienceEnum;
import com.quaterio.otx.common.value.values.flash.enumeration.DirectionEnum;
import com.quaterio.otx.common.value.values.flash.enumeration.FlashFileFormatEnum;
import com.quaterio.otx.common.value.values.flash.exception.OtxFlashException;
import com.quaterio.otx.common.value.values.flash.exception.OtxUnsupportedFormatException;

/**
 * The {@link OtxDataType}s of the Flash extension, in the shape of the other type registries.
 */
public interface FlashTypes {

	/**
	 * Every FlashDescriptor is bound to this namespace, so changing it affects all Flash types at
	 * once.
	 */
	String NAMESPACE_FLASH = "http://iso.org/OTX/1.0.0/Flash";

	/**
	 * Binds a type name to the Flash namespace; the name is the key of its localized label.
	 */
	static final class FlashDescriptor extends AbstractDataTypeDescriptorImpl {
		/**
		 * The namespace is supplied here, and callers pass only the type name.
		 */
		public FlashDescriptor(String name) {
			super(name, NAMESPACE_FLASH);
		}

		/**
		 * Looks the label up in I18nFlashTypes on each call, with the descriptor's name as the
		 * key.
		 */
		@Override
		public String getI18nName() {
			return I18nFlashTypes.getString(getName());
		}
	}

	/**
	 * Base of the Flash exceptions. It must precede UnsupportedFormatException, whose initializer
	 * reads it.
	 */
	OtxRawType<OtxFlashException> FlashException = OtxDataTypes.<OtxFlashException>createRawType().addSuperType(CoreTypes.Exception)
			.setName(new FlashDescriptor("FlashException")).setValueClass(OtxFlashException.class).finish();

	OtxRawType<OtxUnsupportedFormatException> UnsupportedFormatException = OtxDataTypes.<OtxUnsupportedFormatException>createRawType().addSuperType(FlashException)
			.setName(new FlashDescriptor("UnsupportedFormatException")).setValueClass(OtxUnsupportedFormatException.class).finish();

	/**
	 * The three enumerations share one pattern: the CoreTypes.Enum supertype, a descriptor named
	 * like the field, and the provider of the matching Enum class.
	 */
	OtxEnumType<AudienceEnum> Audience = OtxDataTypes.<AudienceEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new FlashDescriptor("Audience"))
			.setEnumValue(AudienceEnum.getEnumValueProvider())
			.build();

	OtxEnumType<DirectionEnum> Direction = OtxDataTypes.<DirectionEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new FlashDescriptor("Direction"))
			.setEnumValue(DirectionEnum.getEnumValueProvider())
			.build();

	OtxEnumType<FlashFileFormatEnum> FlashFileFormat = OtxDataTypes.<FlashFileFormatEnum>createEnumType()
			.addSuperType(CoreTypes.Enum)
			.setName(new FlashDescriptor("FlashFileFormat"))
			.setEnumValue(FlashFileFormatEnum.getEnumValueProvider())
			.build();

	/**
	 * Derives from DiagComTypes.DiagService rather than CoreTypes.ComplexType. Reading that static
	 * field here initializes DiagComTypes first if needed, so DiagService must already be built
	 * when this initializer runs.
	 */
	OtxRawType<OtxFlashJob> FlashJob = OtxDataTypes.<OtxFlashJob>createRawType().addSuperType(DiagComTypes.DiagService)
			.setName(new FlashDescriptor("FlashJob")).setValueClass(OtxFlashJob.class).finish();

	/**
	 * Unlike FlashJob, the session is a plain complex type.
	 */
	OtxRawType<OtxFlashSession> FlashSession = OtxDataTypes.<OtxFlashSession>createRawType().addSuperType(CoreTypes.ComplexType)
			.setName(new FlashDescriptor("FlashSession")).setValueClass(OtxFlashSession.class).finish();
}
