package com.quaterio.otx.common.value.values.stringUtil.enumeration;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.datatype.types.stringUtil.StringUtilTypes;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparator;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;

import java.util.Arrays;
import java.util.List;

/**
 * Enum Encoding : 
 * 
 * The Enum EncodingEnum.
 */
public enum EncodingEnum implements OtxEnum<EncodingEnum> {

	/** The US_ASCII. */
	US_ASCII(0, "US-ASCII"),
	
	/** The ISO 8859 1. */
	ISO_8859_1(1, "ISO-8859-1"),
	
	/** The UTF-8. */
	UTF_8(2, "UTF-8"),
	
	/** The UTF-16 BE. */
	UTF_16BE(3, "UTF-16BE"),
	
	/** The UTF-16 LE. */
	UTF_16LE(4, "UTF-16LE"),
	
	/** The UTF-16. */
	UTF_16(5, "UTF-16"),
	
	/** The Binary Encoding */
	BIN(6, "BIN"),
	
	/** The Octal Encoding */
	OCT(7, "OCT"),
	
	/** The HEX. */
	HEX(8, "HEX");

	/** The int value. */
	private final int intValue;
	
	/** The string value. */
	private final String name;
	
	/**
	 * Initializes new instance of EncodingEnum.
	 *
	 * @param value the value
	 * @param name the name
	 */
	private EncodingEnum(int value, String name) {
		// intValue is given in declaration order, 0 to 8, so it matches the ordinal that all
		// comparisons here use. Adding or reordering constants must keep the two in step.
		this.intValue = value;
		this.name = name;
	}
	
	/**
	 * Gets the enum value provider.
	 *
	 * @return enum value provider for EncodingEnum
	 */
	public static EnumValueProvider<EncodingEnum> getEnumValueProvider() {
		return new EnumValueProvider<EncodingEnum>() {
			
			/**
			 * Gets the default value.
			 *
			 * @return the default value
			 */
			@Override
			public EncodingEnum getDefaultValue() {
				return EncodingEnum.US_ASCII;
			}

			/**
			 * Gets the enumeration values.
			 *
			 * @return the enumeration values
			 */
			@Override
			public List<EncodingEnum> getEnumerationValues() {
				// values() returns a fresh array, so each call yields a new fixed-size list in
				// declaration order.
				return Arrays.asList(EncodingEnum.values());
			}
		};
	}

	/**
	 * Gets the comparator.
	 *
	 * @return the comparator
	 */
	@Override
	public OtxComparator<EncodingEnum> getComparator() {
		return new OtxComparator<EncodingEnum>() {
			@Override
			public long compare(EncodingEnum instance1, EncodingEnum instance2) {
				// Ordering follows declaration order through Enum.compareTo, not the label. A null
				// argument throws NullPointerException.
				return instance1.compareTo(instance2);
			}
		};
	}

	/**
	 * Gets the int value.
	 *
	 * @return the int value
	 */
	public int getIntValue() {
		return intValue;
	}

	/**
	 * Gets the string value.
	 *
	 * @return the string value
	 */
	public String getStringValue() {
		return name;
	}

	/**
	 * Checks if is equal to.
	 *
	 * @param other the other
	 * @return the otx boolean
	 */
	@Override
	public OtxBoolean isEqualTo(OtxValue other) {
		// This is TRUE only for the very same constant. An OtxInteger or OtxString holding the
		// same number or label gives FALSE.
		return (this.equals(other) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
	}

	/**
	 * Checks if is not equal to.
	 *
	 * @param other the other
	 * @return the otx boolean
	 */
	@Override
	public OtxBoolean isNotEqualTo(OtxValue other) {
		return (this.equals(other) ? OtxBoolean.FALSE : OtxBoolean.TRUE);
	}

	/**
	 * To otx boolean.
	 *
	 * @return the otx boolean
	 */
	@Override
	public OtxBoolean toOtxBoolean() {
		// Every constant converts to FALSE.
		return OtxBoolean.FALSE;
	}

	/**
	 * To otx byte field.
	 *
	 * @return the otx byte field
	 */
	@Override
	public OtxByteField toOtxByteField() {
		return new OtxByteField();
	}

	@Override
	public OtxFloat toOtxFloat() {
		// The float and integer forms both carry intValue, so UTF_8 gives 2.
		return new OtxFloat(this.getIntValue());
	}
	/**
	 * To otx integer.
	 *
	 * @return the otx integer
	 */
	@Override
	public OtxInteger toOtxInteger() {
		return new OtxInteger(this.getIntValue());
	}

	/**
	 * To otx string.
	 *
	 * @return the otx string
	 */
	@Override
	public OtxString toOtxString() {
		// This returns the label rather than the constant name, so UTF_16BE gives "UTF-16BE" and
		// UTF_8 gives "UTF-8".
		return new OtxString(this.getStringValue());
	}

	@Override
	public OtxBoolean isGreaterThan(EncodingEnum other) {
		// These use the same ordering as getComparator, so the two always agree, and a null other
		// throws here too.
		return ((this.compareTo(other) > 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
	}

	/**
	 * Checks if is greater than or equal to.
	 *
	 * @param other the other
	 * @return the otx boolean
	 */
	@Override
	public OtxBoolean isGreaterThanOrEqualTo(EncodingEnum other) {
		return ((this.compareTo(other) >= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
	}

	/**
	 * Checks if is less than.
	 *
	 * @param other the other
	 * @return the otx boolean
	 */
	@Override
	public OtxBoolean isLessThan(EncodingEnum other) {
		return ((this.compareTo(other) < 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
	}

	/**
	 * Checks if is less than or equal to.
	 *
	 * @param other the other
	 * @return the otx boolean
	 */
	@Override
	public OtxBoolean isLessThanOrEqualTo(EncodingEnum other) {
		return ((this.compareTo(other) <= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
	}

	/**
	 * Gets the otx data type.
	 *
	 * @return the otx data type
	 */
	@Override
	public OtxEnumType<EncodingEnum> getOtxDataType() {
		return StringUtilTypes.Encoding;
	}
}
