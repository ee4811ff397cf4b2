/*
 * Represents an expired timer as a stateless OTX event value. Among the kind queries, only
 * isTimeExpiredEvent answers TRUE, and the service and new-value accessors throw
 * OtxTypeMismatchException. It converts to FALSE, an empty byte field or zeros. Both of its string
 * forms come from the "TimerEvent" key of I18NEventx.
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

/**
 * Has no fields and no equals override, so instances differ only by identity, which isEqualTo does
 * not consult.
 */
public class OtxTimerEvent implements OtxEvent
{
	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.values.event.OtxEvent#getDiagServiceFromEvent()
	 */
	@Override
	public OtxDiagService getDiagServiceFromEvent() {
		// Callers must check the kind queries before asking for a service or a new value, since
		// both accessors throw for this event.
		throw new OtxTypeMismatchException("TimerEvent has not DiagService");
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.values.event.OtxEvent#getNewValue()
	 */
	@Override
	public OtxValue getNewValue() {
		throw new OtxTypeMismatchException("OtxTimerEvent has no new value.");
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.OtxValue#getOtxDataType()
	 */
	@Override
	public OtxDataType2 getOtxDataType() {
		return getOtxDataType_2();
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
		// Returns FALSE for every argument, even this same instance, so a timer event never
		// compares equal through OTX equality.
		return OtxBoolean.FALSE;
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.values.event.OtxEvent#isMonitorChangeEvent(com.quaterio.otx.common.variable.Reference)
	 */
	@Override
	public OtxBoolean isMonitorChangeEvent(Reference<? extends OtxValue> reference) {
		return OtxBoolean.FALSE;
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.OtxValue#isNotEqualTo(com.quaterio.otx.common.value.OtxValue)
	 */
	@Override
	public OtxBoolean isNotEqualTo(OtxValue value) {
		// Mirrors isEqualTo: TRUE for every argument, including the instance itself.
		return OtxBoolean.TRUE;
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
		// The only kind query that answers TRUE for this class.
		return OtxBoolean.TRUE;
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.OtxValue#toOtxBoolean()
	 */
	@Override
	public OtxBoolean toOtxBoolean() {
		// The conversions carry no information: FALSE, a new empty byte field, 0.0 and 0.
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
		// Shares its bundle key with toString; a missing key yields "!TimerEvent!".
		return new OtxString(I18NEventx.getString("TimerEvent"));
	}

	@Override
	public String toString()
	{
		return I18NEventx.getString("TimerEvent");
	}
	@Override
	public OtxDataType getOtxDataType_2() {
		// Reports the same generic Event type as the bus monitor and monitor change events;
		// getOtxDataType forwards here.
		return EventHandlingTypes.Event;
	}
}
