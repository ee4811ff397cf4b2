/*
 * Defines the OTX string-utility types as interface constants. They are an Encoding enumeration
 * whose values come from EncodingEnum's provider, and a StringUtilException under the core
 * Exception type with UnsupportedEncodingException beneath it. StringUtilDescriptor gives each
 * type the string-util namespace and resolves its display name through I18nStringUtilTypes, using
 * the local name as key.
 */
package com.quaterio.otx.common.datatype.types.stringUtil;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.descriptors.AbstractDataTypeDescriptorImpl;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.stringUtil.enumeration.EncodingEnum;
import com.quaterio.otx.common.value.values.stringUtil.exception.OtxStringUtilException;
import com.quaterio.otx.common.value.values.stringUtil.exception.OtxUnsupportedEncodingException;

public interface StringUtilTypes {

	String NAMESPACE_STRING_UTIL = "http://iso.org/OTX/1.0.0/StringUtil";

	public static final class StringUtilDescriptor extends AbstractDataTypeDescriptorImpl  {

		public StringUtilDescriptor(String name) {
			super(name, NAMESPACE_STRING_UTIL);
		}

		@Override
		public String getI18nName() {
			return I18nStringUtilTypes.getString(getName());
		}
	}

	/**
	 * Enum types use a separate builder closed with build() and take their values from a provider,
	 * not a value class.
	 */
	static OtxEnumType<EncodingEnum> Encoding = OtxDataTypes.createEnumType()
            .addSuperType(CoreTypes.Enum)
            .setName(new StringUtilDescriptor("Encoding"))
            .setEnumValue(EncodingEnum.getEnumValueProvider())
            .build();

	static OtxRawType<OtxStringUtilException> StringUtilException = OtxDataTypes.createRawType()
            .addSuperType(CoreTypes.Exception)
            .setName(new StringUtilDescriptor("StringUtilException"))
            .setValueClass(OtxStringUtilException.class)
            .finish();

	/**
	 * The qualified supertype reference would compile even as a forward reference, so
	 * StringUtilException must stay declared above or this reads null.
	 */
	static OtxRawType<OtxUnsupportedEncodingException> UnsupportedEncodingException = OtxDataTypes.createRawType()
            .addSuperType(StringUtilTypes.StringUtilException)
            .setName(new StringUtilDescriptor("UnsupportedEncodingException"))
            .setValueClass(OtxUnsupportedEncodingException.class)
            .finish();
}
