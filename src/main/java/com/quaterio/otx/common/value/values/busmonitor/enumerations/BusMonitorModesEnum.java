/*
 * Defines the three bus monitoring modes as an OTX enumeration value, each carrying a fixed int
 * code (0, 1, 2). It exposes them through an EnumValueProvider whose default is MONITORING, and
 * implements comparison, equality and conversion to other OTX values. All ordering goes through
 * the enum's declaration order via compareTo, which here matches the int codes.
 */
package com.quaterio.otx.common.value.values.busmonitor.enumerations;

import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.datatype.types.busmonitoring.BusMonitorTypes;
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

public enum BusMonitorModesEnum implements OtxEnum<BusMonitorModesEnum> {

	MONITORING(0),

	MONITORING_AND_TRACING(1),

	TRACING(2);
	
	/**
	 * Each call builds a new anonymous provider; getDefaultValue delegates to
	 * getTypedDefaultValue, so both return MONITORING.
	 */
	public static EnumValueProvider<BusMonitorModesEnum> getEnumValueProvider() {
		return new EnumValueProvider<BusMonitorModesEnum>() {

			/**
			 * Returns BusMonitorModes enumeration value list.
			 */
			@Override
			public List<BusMonitorModesEnum> getEnumerationValues() {
				// The list follows declaration order: MONITORING, MONITORING_AND_TRACING, TRACING.
				return Arrays.asList(BusMonitorModesEnum.values());
			}

			/**
			 * Returns BusMonitorModes default enumeration.
			 */
			@Override
			public BusMonitorModesEnum getDefaultValue() {
				return getTypedDefaultValue();
			}

			@Override
			public BusMonitorModesEnum getTypedDefaultValue() {
				return MONITORING;
			}
		};
	}
	private BusMonitorModesEnum(int value) {
		intValue = value;
	}

	@Override
	public OtxComparator<BusMonitorModesEnum> getComparator() {
		return new OtxComparator<BusMonitorModesEnum>() {
			@Override
			public long compare(BusMonitorModesEnum o1, BusMonitorModesEnum o2) {
				// Enum.compareTo returns the ordinal difference, so compare(TRACING, MONITORING)
				// yields 2 and the reverse yields -2.
				return o1.compareTo(o2);
			}
		};
	}

	@Override
	public OtxDataType2 getOtxDataType() {
		// Delegates to getOtxDataType_2, so both type getters report
		// BusMonitorTypes.BusMonitorModes.
		return getOtxDataType_2();
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue otxEnum) {
		// Enum equals is identity, so only the same constant gives TRUE; any other OtxValue or
		// null gives FALSE.
		return equals(otxEnum) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue dtc) {
		return !equals(dtc) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		// The result is FALSE for every mode, whatever its code.
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxByteField toOtxByteField() {
		return new OtxByteField();
	}

	@Override
	public OtxFloat toOtxFloat() {
		// Uses the int code, so TRACING converts to 2.0 and toOtxInteger gives 2.
		return new OtxFloat(intValue);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return new OtxInteger(intValue);
	}

	@Override
	public OtxString toOtxString() {
		// No toString override exists, so this is the constant name, e.g.
		// "MONITORING_AND_TRACING".
		return new OtxString(this.toString());
	}

	@Override
	public OtxDataType getOtxDataType_2() {
		return BusMonitorTypes.BusMonitorModes;
	}

	/**
	 * Returns whether this mode is ordered after the given mode.
	 * 
	 * @return {@link OtxBoolean}
	 */
	@Override
	public OtxBoolean isGreaterThan(BusMonitorModesEnum demPriorityEnum) {
		// Example: MONITORING_AND_TRACING.isGreaterThan(MONITORING) gives TRUE, because the
		// ordinal difference is 1 - 0 = 1.
		return compareTo(demPriorityEnum) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	/**
	 * Returns whether this mode is ordered after or equal to the given mode.
	 * 
	 * @return {@link OtxBoolean}
	 */
	@Override
	public OtxBoolean isGreaterThanOrEqualTo(BusMonitorModesEnum demPriorityEnum) {
		return compareTo(demPriorityEnum) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	/**
	 * Returns whether this mode is ordered before the given mode.
	 * 
	 * @return {@link OtxBoolean}
	 */
	@Override
	public OtxBoolean isLessThan(BusMonitorModesEnum demPriorityEnum) {
		return compareTo(demPriorityEnum) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	/**
	 * Returns whether this mode is ordered before or equal to the given mode.
	 * 
	 * @return {@link OtxBoolean}
	 */
	@Override
	public OtxBoolean isLessThanOrEqualTo(BusMonitorModesEnum demPriorityEnum) {
		return compareTo(demPriorityEnum) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	/**
	 * Assigned once in the constructor; the codes 0, 1, 2 equal the ordinals.
	 */
	private final int intValue;
	
	
}
