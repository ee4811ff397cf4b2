/*
 * Represents the five HMI message kinds as an OTX enumeration linked to the HmiTypes MessageType
 * type. Each constant stores a code equal to its position, which the float and integer conversions
 * return. The comparator and relational methods order constants by declaration, and the static
 * provider offers the full list with INFO as the default.
 */
package com.quaterio.otx.common.value.values.hmi.enumeration;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.datatype.types.hmi.HmiTypes;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparator;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;

/**
 * MessageType DataType
 */
public enum MessageTypeEnum implements OtxEnum<MessageTypeEnum> {

	/**
	 * Codes 0 to 4 follow declaration order, so INFO ranks lowest and YESNOCANCEL_QUESTION highest
	 * in every comparison.
	 */
	INFO(0), WARNING(1), ERROR(2), YESNO_QUESTION(3), YESNOCANCEL_QUESTION(4);

	private final int intValue;

	private MessageTypeEnum(int intValue) {
		this.intValue = intValue;
	}

	public static EnumValueProvider<MessageTypeEnum> getEnumValueProvider() {
		return new EnumValueProvider<MessageTypeEnum>() {

			public java.util.List<MessageTypeEnum> getEnumerationValues() {
				// Each call wraps a new values() array, so lists handed to different callers are
				// independent and fixed in size.
				return java.util.Arrays.asList(MessageTypeEnum.values());
			}

			public MessageTypeEnum getDefaultValue() {
				return MessageTypeEnum.INFO;
			}
		};
	}

	public OtxComparator<MessageTypeEnum> getComparator() {
		return new OtxComparator<MessageTypeEnum>() {

			public long compare(MessageTypeEnum a, MessageTypeEnum b) {
				// WARNING against ERROR gives a negative result, ERROR against INFO a positive
				// one.
				return a.compareTo(b);
			}
		};
	}

	public OtxBoolean isEqualTo(OtxValue value) {
		// Equality is reference identity between constants, so null or any other value type gives
		// FALSE.
		return this.equals(value) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	public OtxBoolean isNotEqualTo(OtxValue value) {
		return !this.equals(value) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	public OtxBoolean toOtxBoolean() {
		// Every message type converts to FALSE.
		return OtxBoolean.FALSE;
	}

	public OtxByteField toOtxByteField() {
		return new OtxByteField();
	}

	public OtxFloat toOtxFloat() {
		// YESNO_QUESTION converts to 3.0 here and 3 in toOtxInteger.
		return new OtxFloat(intValue);
	}

	public OtxInteger toOtxInteger() {
		return new OtxInteger(intValue);
	}

	public OtxString toOtxString() {
		// Without a toString override, the text is the constant name, such as YESNO_QUESTION.
		return new OtxString(this.toString());
	}

	public OtxBoolean isGreaterThan(MessageTypeEnum other) {
		return this.compareTo(other) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	public OtxBoolean isGreaterThanOrEqualTo(MessageTypeEnum other) {
		return this.compareTo(other) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	public OtxBoolean isLessThan(MessageTypeEnum other) {
		// A null argument throws NullPointerException from compareTo.
		return this.compareTo(other) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	public OtxBoolean isLessThanOrEqualTo(MessageTypeEnum other) {
		return this.compareTo(other) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	public OtxEnumType<MessageTypeEnum> getOtxDataType() {
		return HmiTypes.MessageType;
	}
}
