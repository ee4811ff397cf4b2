/*
 * Enum of the four ComChannel states as OTX values, each constant carrying an integer code used by
 * numeric conversion. The provider gives OFFLINE as the default and lists all constants in
 * declaration order. Ordering comparisons and the comparator rely on Enum.compareTo, so they
 * follow declaration order, which here matches the codes 0 to 3. Equality is Enum identity.
 */
package com.quaterio.otx.common.value.values.diagComPlus.enumeration;

import java.util.Arrays;
import java.util.List;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.datatype.types.diagComPlus.DiagComPlusTypes;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparator;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;

/* OTX enumerations for OTX ComChannel Object */

public enum ComChannelStateEnum implements OtxEnum<ComChannelStateEnum>{
	COMMUNICATION(0),
	ONLINE(1),
	OFFLINE(2),
	CREATED(3);
	
	/**
	 * Returned by toOtxInteger and toOtxFloat; for example, CREATED yields 3 and 3.0.
	 */
	private final int intValue;
	private ComChannelStateEnum(int val)
	{
		intValue  = val;
	}

	public static EnumValueProvider<ComChannelStateEnum> getEnumValueProvider() {
		// Each call builds a new anonymous provider; the default OFFLINE is not the first
		// constant.
		return new EnumValueProvider<ComChannelStateEnum>() {
			@Override
			public ComChannelStateEnum getDefaultValue() {
				return ComChannelStateEnum.OFFLINE;
			}

			@Override
			public List<ComChannelStateEnum> getEnumerationValues() {
				// Arrays.asList wraps a fresh values() array, so the list is fixed-size and
				// changing it cannot affect the enum.
				return Arrays.asList(ComChannelStateEnum.values());
			}
		};
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue other) {
		// Enum.equals is identity: only this same constant gives TRUE, and null or any other
		// OtxValue gives FALSE.
		return equals(other)?OtxBoolean.TRUE:OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue other) {
		return !equals(other)?OtxBoolean.TRUE:OtxBoolean.FALSE;
	}

	@Override
	public OtxComparator<ComChannelStateEnum> getComparator() {
		return new OtxComparator<ComChannelStateEnum>() {
			@Override
			public long compare(ComChannelStateEnum v1, ComChannelStateEnum v2) {
				// Only the sign is meaningful, for example negative for COMMUNICATION against
				// CREATED; the int result is widened to long.
				return v1.compareTo(v2);
			}	
		};
	}

	@Override
	public OtxBoolean isGreaterThan(ComChannelStateEnum other) {
		// Uses declaration order, so ONLINE is greater than COMMUNICATION, matching codes 1 and 0;
		// reordering the constants changes every comparison.
		return compareTo(other) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isGreaterThanOrEqualTo(ComChannelStateEnum other) {
		return compareTo(other) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThan(ComChannelStateEnum other) {
		return compareTo(other) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThanOrEqualTo(ComChannelStateEnum other) {
		return compareTo(other) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxDataType getOtxDataType() {
		return DiagComPlusTypes.ComChannelState;
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		// Every constant converts to FALSE, whatever its code.
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxByteField toOtxByteField() {
		// Built with the no-argument constructor, so the result is the same for every constant.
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
		// Converts the constant name, such as ONLINE, not the integer code.
		return new OtxString(toString());
	}
}
