/*
 * Records that a monitored variable changed, keeping the variable's reference and the value
 * captured with the event. isMonitorChangeEvent matches a caller's reference against the stored
 * one, and getNewValue returns the captured value. equals and hashCode combine both fields.
 * Service access throws OtxTypeMismatchException, and the string forms come from the capture or
 * from the I18NEventx bundle.
 */
package com.quaterio.otx.common.value.values.event;

import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.event.EventHandlingTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxTypeMismatchException;
import com.quaterio.otx.common.value.values.diagCom.OtxDiagService;
import com.quaterio.otx.common.value.values.hmi.OtxScreen;
import com.quaterio.otx.common.variable.Reference;

public class OtxMonitorChangeEvent implements OtxEvent
{
	/**
	 * Public and mutable; equals, hashCode and getNewValue all read it, so reassigning it changes
	 * the event's equality and hash.
	 */
	public OtxValue savedVariableValue;
	/**
	 * Compared with the reference passed to isMonitorChangeEvent and printed by toOtxString.
	 */
	private Reference<?> changedVariable;

	/**
	 * Takes both arguments as-is; equals and hashCode accept null in either field.
	 */
	public OtxMonitorChangeEvent(Reference<?> reference, OtxValue value)
	{
		this.savedVariableValue = value;
		changedVariable = reference;
	}



	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class check means an OtxThreasholdEvent never equals an OtxMonitorChangeEvent,
		// even when the reference and value are the same.
		if (getClass() != obj.getClass())
			return false;
		OtxMonitorChangeEvent other = (OtxMonitorChangeEvent) obj;
		if (changedVariable == null) {
			if (other.changedVariable != null)
				return false;
		} else if (!changedVariable.equals(other.changedVariable))
			return false;
		if (savedVariableValue == null) {
			if (other.savedVariableValue != null)
				return false;
		} else if (!savedVariableValue.equals(other.savedVariableValue))
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.values.event.OtxEvent#getDiagServiceFromEvent()
	 */
	@Override
	public OtxDiagService getDiagServiceFromEvent() {
		throw new OtxTypeMismatchException("MonitorChangeEvent has no DiagService");
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.values.event.OtxEvent#getNewValue()
	 */
	@Override
	public OtxValue getNewValue() {
		// Returns the value captured at construction, or whatever was later assigned to the public
		// field; this may be null.
		return savedVariableValue;
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.OtxValue#getOtxDataType()
	 */
	@Override
	public OtxDataType2 getOtxDataType() {
		return getOtxDataType_2();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same two fields as equals, so equal events hash alike; two null fields give
		// 31*31 = 961.
		result = prime * result + ((changedVariable == null) ? 0 : changedVariable.hashCode());
		result = prime * result + ((savedVariableValue == null) ? 0 : savedVariableValue.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.values.event.OtxEvent#isBusMonitorEvent()
	 */
	@Override
	public OtxBoolean isBusMonitorEvent() {
		return OtxBoolean.FALSE;
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.values.event.OtxEvent#isDiagServiceEvent()
	 */
	@Override
	public OtxBoolean isDiagServiceEvent() {
		return OtxBoolean.FALSE;
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.OtxValue#isEqualTo(com.quaterio.otx.common.value.OtxValue)
	 */
	@Override
	public OtxBoolean isEqualTo(OtxValue value) {
		return OtxBoolean.fromBoolean(equals(value));
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.values.event.OtxEvent#isMonitorChangeEvent(com.quaterio.otx.common.variable.Reference)
	 */
	@Override
	public OtxBoolean isMonitorChangeEvent(Reference<? extends OtxValue> reference) {
		// A null reference never matches; otherwise the passed reference's equals decides, so
		// matching depends on how Reference defines equality.
		if (reference != null) {
			return reference.equals(changedVariable) ?  OtxBoolean.TRUE : OtxBoolean.FALSE;
		}
		return OtxBoolean.FALSE;
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.OtxValue#isNotEqualTo(com.quaterio.otx.common.value.OtxValue)
	 */
	@Override
	public OtxBoolean isNotEqualTo(OtxValue value) {
		return isEqualTo(value).logicNot();
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.values.event.OtxEvent#isScreenClosedEvent(com.quaterio.otx.common.value.values.hmi.OtxScreen)
	 */
	@Override
	public OtxBoolean isScreenClosedEvent(OtxScreen screen) {
		return OtxBoolean.FALSE;
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.values.event.OtxEvent#isThreasholdExceededEvent()
	 */
	@Override
	public OtxBoolean isThreasholdExceededEvent() {
		return OtxBoolean.FALSE;
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.values.event.OtxEvent#isTimeExpiredEvent()
	 */
	@Override
	public OtxBoolean isTimeExpiredEvent() {
		return OtxBoolean.FALSE;
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.OtxValue#toOtxBoolean()
	 */
	@Override
	public OtxBoolean toOtxBoolean() {
		// The boolean, byte, float and integer conversions ignore the captured value and return
		// FALSE, empty bytes, 0.0 or 0.
		return OtxBoolean.FALSE;
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.OtxValue#toOtxByteField()
	 */
	@Override
	public OtxByteField toOtxByteField() {
		return new OtxByteField();
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.OtxValue#toOtxFloat()
	 */
	@Override
	public OtxFloat toOtxFloat() {
		return new OtxFloat(0.0);
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.OtxValue#toOtxInteger()
	 */
	@Override
	public OtxInteger toOtxInteger() {
		return new OtxInteger(0L);
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.OtxValue#toOtxString()
	 */
	@Override
	public OtxString toOtxString() {
		// Calls getValue on the stored reference, so it needs a non-null reference; a null
		// captured value prints as "null" through string concatenation.
		return new OtxString("Variable: " + changedVariable.getValue() + "; Value=" + savedVariableValue);
	}

	@Override
	public String toString()
	{
		// Returns the localized "MonitorEvent" text, or "!MonitorEvent!" when the key is missing
		// from the bundle.
		return I18NEventx.getString("MonitorEvent");
	}
	@Override
	public OtxDataType getOtxDataType_2() {
		return EventHandlingTypes.Event;
	}
}
