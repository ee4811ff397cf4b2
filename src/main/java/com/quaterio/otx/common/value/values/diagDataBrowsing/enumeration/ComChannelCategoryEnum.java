/*
 * Enum of the three ComChannel categories as OTX values, each constant holding an integer code
 * from 0 to 2 used by toOtxInteger and toOtxFloat. The provider offers BASE_VARIANT as the default
 * and all constants in declaration order. Equality is Enum identity, and the ordering methods and
 * comparator all use Enum.compareTo, which follows declaration order, which matches the codes.
 */
package com.quaterio.otx.common.value.values.diagDataBrowsing.enumeration;

import java.util.Arrays;
import java.util.List;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.datatype.types.diagDataBrowsing.DiagDataBrowsingTypes;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparator;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;

/* OTX enumeration for OTX ComChannel object*/

public enum ComChannelCategoryEnum implements OtxEnum<ComChannelCategoryEnum>{
	BASE_VARIANT(0),
	FUNCTIONAL_GROUP(1),
	PROTOCOL(2);
	
	/**
	 * Numeric code of the constant; for example, PROTOCOL has 2, so toOtxInteger gives 2 and
	 * toOtxFloat gives 2.0.
	 */
	private final int intValue;
	private ComChannelCategoryEnum(int val)
	{
		intValue=val;
	}

	public static EnumValueProvider<ComChannelCategoryEnum> getEnumValueProvider() {
		// A new provider object is created on every call; its default, BASE_VARIANT, is the first
		// constant and has code 0.
		return new EnumValueProvider<ComChannelCategoryEnum>() {
			@Override
			public ComChannelCategoryEnum getDefaultValue() {
				return ComChannelCategoryEnum.BASE_VARIANT;
			}

			@Override
			public List<ComChannelCategoryEnum> getEnumerationValues() {
				// Wraps a fresh values() array in a fixed-size list, so callers can neither add
				// elements nor affect later calls.
				return Arrays.asList(ComChannelCategoryEnum.values());
			}
		};
	}

	/**
	 * The return type is narrowed to OtxEnumType, so DiagDataBrowsingTypes.ComChannelCategory must
	 * be typed for this enum for the code to compile.
	 */
	@Override
	public OtxEnumType<ComChannelCategoryEnum> getOtxDataType() {
		return DiagDataBrowsingTypes.ComChannelCategory;
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue other) {
		// TRUE only for this exact constant; null or an OTX value of any other type gives FALSE.
		return equals(other)?OtxBoolean.TRUE:OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue other) {
		return !equals(other)?OtxBoolean.TRUE:OtxBoolean.FALSE;
	}

	@Override
	public OtxComparator<ComChannelCategoryEnum> getComparator() {
		return new OtxComparator<ComChannelCategoryEnum>() {
			@Override
			public long compare(ComChannelCategoryEnum v1, ComChannelCategoryEnum v2) {
				// The int result of compareTo is widened to long, and callers should read only its
				// sign, for example negative for BASE_VARIANT against PROTOCOL.
				return v1.compareTo(v2);
			}	
		};
	}

	@Override
	public OtxBoolean isGreaterThan(ComChannelCategoryEnum other) {
		// Declaration order decides the result, so PROTOCOL is greater than FUNCTIONAL_GROUP;
		// moving constants would change this and toOtxInteger would no longer agree with the
		// order.
		return compareTo(other) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isGreaterThanOrEqualTo(ComChannelCategoryEnum other) {
		return compareTo(other) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThan(ComChannelCategoryEnum other) {
		return compareTo(other) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThanOrEqualTo(ComChannelCategoryEnum other) {
		return compareTo(other) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		// Every constant gives FALSE; the code plays no part.
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxByteField toOtxByteField() {
		// A no-argument OtxByteField, the same for each constant; the code is not encoded into
		// bytes.
		return new OtxByteField();
	}

	@Override
	public OtxFloat toOtxFloat() {
		return new OtxFloat(intValue);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return new OtxInteger(intValue);
	}

	@Override
	public OtxString toOtxString() {
		// Gives the constant name, for example FUNCTIONAL_GROUP, not its numeric code.
		return new OtxString(toString());
	}
}
