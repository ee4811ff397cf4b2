/*
 * Defines the three connection states of a communication interface as OTX enumeration values, each
 * holding a numeric code and a display name. The ordering methods and the comparator use
 * declaration order, which lines up with the codes 0, 1 and 2. The integer, float and string
 * conversions use the stored code and name. The reported data type is always
 * ComInterfaceTypes.ConnectionStates.
 */
package com.quaterio.otx.common.value.values.cominterface.enumerationTypes;

import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.datatype.types.comInterface.ComInterfaceTypes;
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

public enum ComInterfaceConnectionStatusEnum  implements OtxEnum<ComInterfaceConnectionStatusEnum> {
	  /**
	   * Keep the constants in ascending code order, because every ordering method relies on
	   * compareTo, and compareTo follows declaration position rather than the value field.
	   */
	  eCS_CURRENT(0, "eCS_CURRENT"),
	  eCS_NOTCONNECTED(1, "eCS_NOTCONNECTED"),
	  eCS_CONNECTED(2, "eCS_CONNECTED");
	
	private final int value;
	
	private final String name;
	
	/**
	 * Builds a new provider on each call. Its list wraps a fresh values() array in declaration
	 * order, and its default is eCS_CURRENT, the state with code 0.
	 */
	public static EnumValueProvider<ComInterfaceConnectionStatusEnum> getEnumValueProvider() {
		return new EnumValueProvider<ComInterfaceConnectionStatusEnum>() {

			@Override
			public List<ComInterfaceConnectionStatusEnum> getEnumerationValues() {
				return Arrays.asList(ComInterfaceConnectionStatusEnum.values());
			}

			@Override
			public ComInterfaceConnectionStatusEnum getDefaultValue() {
				return ComInterfaceConnectionStatusEnum.eCS_CURRENT;
			}
		};
	}
	
	private ComInterfaceConnectionStatusEnum(final int value, final String name) {
		this.value = value;
		this.name = name;
	}

	@Override
	public OtxComparator<ComInterfaceConnectionStatusEnum> getComparator() {
		return new OtxComparator<ComInterfaceConnectionStatusEnum>() {

			@Override
			public long compare(ComInterfaceConnectionStatusEnum a, ComInterfaceConnectionStatusEnum b) {
				// Only the sign of compareTo matters here, widened to long; for example, comparing
				// eCS_CONNECTED with eCS_CURRENT gives a positive result.
				return a.compareTo(b);
			}
		};
	}

	@Override
	public OtxDataType2 getOtxDataType() {
		return getOtxDataType_2();
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue otxValue) {
		// Enum equality is identity, so the result is TRUE only when the argument is this same
		// constant; any other OtxValue, or null, gives FALSE.
		return this.equals(otxValue) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue otxValue) {
		return !this.equals(otxValue) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		// Every constant converts to FALSE, whatever its code.
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxByteField toOtxByteField() {
		// Returns a byte field from the no-argument constructor; the code is not placed into it.
		return new OtxByteField();
	}

	@Override
	public OtxFloat toOtxFloat() {
		// The float and integer conversions both use the stored code, so eCS_NOTCONNECTED becomes
		// 1.
		return new OtxFloat(value);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return new OtxInteger(value);
	}

	@Override
	public OtxString toOtxString() {
		return new OtxString(name);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Maps the code to text. Codes 0 and 1 have explicit branches, and every other code falls
		// through to eCS_CONNECTED; the results match the names passed to the constructors.
		if (this.value == 0)
			return "eCS_CURRENT";
		else if (this.value == 1)
			return "eCS_NOTCONNECTED";
		return "eCS_CONNECTED";
	}

	@Override
	public OtxDataType getOtxDataType_2() {
		return ComInterfaceTypes.ConnectionStates;
	}

	@Override
	public OtxBoolean isGreaterThan(ComInterfaceConnectionStatusEnum other) {
		// The four relational checks all compare declaration positions. For example,
		// eCS_CONNECTED.isGreaterThan(eCS_NOTCONNECTED) compares 2 with 1 and returns TRUE. A null
		// argument makes compareTo throw a NullPointerException.
		return (this.compareTo(other) > 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isGreaterThanOrEqualTo(ComInterfaceConnectionStatusEnum other) {
		return (this.compareTo(other) >= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThan(ComInterfaceConnectionStatusEnum other) {
		return (this.compareTo(other) < 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isLessThanOrEqualTo(ComInterfaceConnectionStatusEnum other) {
		return (this.compareTo(other) <= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}
}
