package com.quaterio.otx.common.value.values.system.enumeration;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.datatype.types.system.SystemTypes;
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
 * Enum ParameterType : 
 * 
 * The Enum ParameterTypeEnum.
 *
 */
public enum ParameterTypeEnum implements OtxEnum<ParameterTypeEnum> {

	/** The Boolean. */
	BOOLEAN(0, "Boolean"),

	/** The Short. */
	SHORT(1, "Short"),

	/** The Int. */
	INT(2, "Integer"),

	/** The Long. */
	LONG(3, "Long"),

	/** The Float. */
	FLOAT(4, "Float"),

	/** The Double. */
	DOUBLE(5, "Double"),

	/** The String. */
	STRING(6, "String"),

	/** The Byte-Array */
	BYTE_ARRAY(7, "Byte-array"),
	
	/** The Boolean Pointer. */
	BOOLEAN_POINTER(8, "Boolean Pointer"),

	/** The Short Pointer. */
	SHORT_POINTER(9, "Short Pointer"),

	/** The Int Pointer. */
	INT_POINTER(10, "Integer Pointer"),

	/** The Long Pointer. */
	LONG_POINTER(11, "Long Pointer"),

	/** The Float Pointer. */
	FLOAT_POINTER(12, "Float Pointer"),

	/** The Double Pointer. */
	DOUBLE_POINTER(13, "Double Pointer"),

	/** The String Pointer. */
	STRING_POINTER(14, "String Pointer"),

	/** The Byte-Array Pointer */
	BYTE_ARRAY_POINTER(15, "Byte-array Pointer");

	/** The int value. */
	private final int intValue;

	/** The string value. */
	private final String name;
	
	/**
	 * Initializes new instance of ParameterTypeEnum.
	 *
	 * @param value the value
	 * @param name the name
	 */
	private ParameterTypeEnum(int value, String name) {
		// intValue runs from 0 to 15 in declaration order and matches the ordinal used for
		// ordering. Each pointer variant sits 8 above its plain type, so INT is 2 and INT_POINTER
		// is 10.
		this.intValue = value;
		this.name = name;
	}
	
	/**
	 * Gets the enum value provider.
	 *
	 * @return enum value provider for ParameterTypeEnum
	 */
	public static EnumValueProvider<ParameterTypeEnum> getEnumValueProvider() {
		return new EnumValueProvider<ParameterTypeEnum>() {

			/**
			 * Gets the default value.
			 *
			 * @return the default value
			 */
			@Override
			public ParameterTypeEnum getDefaultValue() {
				// The default is the last constant, BYTE_ARRAY_POINTER, not the first.
				return ParameterTypeEnum.BYTE_ARRAY_POINTER;
			}

			/**
			 * Gets the enumeration values.
			 *
			 * @return the enumeration values
			 */
			@Override
			public List<ParameterTypeEnum> getEnumerationValues() {
				// values() returns a fresh array, so each call gives a new fixed-size list in
				// declaration order.
				return Arrays.asList(ParameterTypeEnum.values());
			}

		};
	}

	/**
	 * Gets the comparator.
	 *
	 * @return the comparator
	 */
	@Override
	public OtxComparator<ParameterTypeEnum> getComparator() {
		return new OtxComparator<ParameterTypeEnum>() {
			@Override
			public long compare(ParameterTypeEnum instance1, ParameterTypeEnum instance2) {
				// Ordering is by declaration position, which here equals intValue. A null argument
				// throws NullPointerException.
				return instance1.compareTo(instance2);
			}
		};
	}

	/**
	 * Checks if is equal to.
	 *
	 * @param other the other
	 * @return the otx boolean
	 */
	@Override
	public OtxBoolean isEqualTo(OtxValue other) {
		// This is TRUE only for the same constant. An OtxInteger holding the same intValue still
		// gives FALSE.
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

	/**
	 * To otx float.
	 *
	 * @return the otx float
	 */
	@Override
	public OtxFloat toOtxFloat() {
		// The float and integer forms carry intValue, so DOUBLE_POINTER gives 13.
		return new OtxFloat(this.intValue);
	}

	/**
	 * To otx integer.
	 *
	 * @return the otx integer
	 */
	@Override
	public OtxInteger toOtxInteger() {
		return new OtxInteger(this.intValue);
	}

	/**
	 * To otx string.
	 *
	 * @return the otx string
	 */
	@Override
	public OtxString toOtxString() {
		// The string form is the label field, not the constant identifier. INT yields "Integer"
		// rather than "INT", and BYTE_ARRAY yields "Byte-array" rather than "BYTE_ARRAY".
		return new OtxString(this.name);
	}

	@Override
	public OtxBoolean isGreaterThan(ParameterTypeEnum other) {
		// These use the same ordering as getComparator, so a null other throws here too.
		return ((this.compareTo(other) > 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
	}

	/**
	 * Checks if is greater than or equal to.
	 *
	 * @param other the other
	 * @return the otx boolean
	 */
	@Override
	public OtxBoolean isGreaterThanOrEqualTo(ParameterTypeEnum other) {
		return ((this.compareTo(other) >= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
	}

	/**
	 * Checks if is less than.
	 *
	 * @param other the other
	 * @return the otx boolean
	 */
	@Override
	public OtxBoolean isLessThan(ParameterTypeEnum other) {
		return ((this.compareTo(other) < 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
	}

	/**
	 * Checks if is less than or equal to.
	 *
	 * @param other the other
	 * @return the otx boolean
	 */
	@Override
	public OtxBoolean isLessThanOrEqualTo(ParameterTypeEnum other) {
		return ((this.compareTo(other) <= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
	}

	/**
	 * Gets the otx data type.
	 *
	 * @return the otx data type
	 */
	@Override
	public OtxEnumType<ParameterTypeEnum> getOtxDataType() {
		return SystemTypes.ParameterType;
	}
}
