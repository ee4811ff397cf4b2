/*
 * Holds one captured bus frame as an OTX event value: the raw frame bytes, sender and receiver
 * identifiers and a timestamp, all fixed at construction. Among the kind queries, only
 * isBusMonitorEvent answers TRUE, and the service and new-value accessors throw
 * OtxTypeMismatchException. The conversions reduce the event to its raw bytes, zeros, FALSE or a
 * fixed label. equals and hashCode compare all four fields, and isEqualTo and isNotEqualTo build
 * on equals.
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
 * OtxBusMonitorEvent class represents Bus Monitor event object. It contains 4 values: frame raw data, from ID, to ID, timestamp. 
 * 
 */
public class OtxBusMonitorEvent implements OtxEvent
{
	/**
	 * Returned as-is by toOtxByteField rather than copied, and null if the constructor received
	 * null.
	 */
	private OtxByteField frameRawData;
	private OtxByteField fromID;
	private OtxByteField toID;
	private OtxInteger timestamp;

	/**
	 * Stores the four arguments without checks, so any may be null; equals and hashCode treat a
	 * null field as equal only to null.
	 */
	public OtxBusMonitorEvent (OtxByteField frameRawData, OtxByteField fromID, OtxByteField toID, OtxInteger timestamp)
	{
		this.frameRawData = frameRawData;
		this.fromID = fromID;
		this.toID = toID;
		this.timestamp = timestamp;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so an instance of a subclass never equals an
		// OtxBusMonitorEvent.
		if (getClass() != obj.getClass())
			return false;
		OtxBusMonitorEvent other = (OtxBusMonitorEvent) obj;
		// Each field is compared null-safely: both null counts as equal, but one null does not.
		if (frameRawData == null) {
			if (other.frameRawData != null)
				return false;
		} else if (!frameRawData.equals(other.frameRawData))
			return false;
		if (fromID == null) {
			if (other.fromID != null)
				return false;
		} else if (!fromID.equals(other.fromID))
			return false;
		if (timestamp == null) {
			if (other.timestamp != null)
				return false;
		} else if (!timestamp.equals(other.timestamp))
			return false;
		if (toID == null) {
			if (other.toID != null)
				return false;
		} else if (!toID.equals(other.toID))
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.values.event.OtxEvent#getDiagServiceFromEvent()
	 */
	@Override
	public OtxDiagService getDiagServiceFromEvent() {
		// Callers must check isDiagServiceEvent first, because this event carries no service and
		// always throws.
		throw new OtxTypeMismatchException("BusMonitorEvent has not DiagService");
	}

	/**
	 * @return the fromID
	 */
	public OtxByteField getFromID() {
		return fromID;
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.values.event.OtxEvent#getNewValue()
	 */
	@Override
	public OtxValue getNewValue() {
		throw new OtxTypeMismatchException("OtxBusMonitorEvent has no new value");
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.OtxValue#getOtxDataType()
	 */
	@Override
	public OtxDataType2 getOtxDataType() {
		return getOtxDataType_2();
	}

	/**
	 * @return the timestamp
	 */
	public OtxInteger getTimestamp() {
		return timestamp;
	}

	/**
	 * @return the toID
	 */
	public OtxByteField getToID() {
		return toID;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the same four fields as equals using the 31-multiplier pattern, with null
		// contributing 0; e.g. all fields null gives 31, 961, 29791 and then 923521.
		result = prime * result + ((frameRawData == null) ? 0 : frameRawData.hashCode());
		result = prime * result + ((fromID == null) ? 0 : fromID.hashCode());
		result = prime * result + ((timestamp == null) ? 0 : timestamp.hashCode());
		result = prime * result + ((toID == null) ? 0 : toID.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.values.event.OtxEvent#isBusMonitorEvent()
	 */
	@Override
	public OtxBoolean isBusMonitorEvent() {
		return OtxBoolean.TRUE;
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
		// Delegates to equals, so the result is TRUE only for another OtxBusMonitorEvent with
		// equal fields.
		return OtxBoolean.fromBoolean(equals(value));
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
		// Negates isEqualTo, so the two results always stay opposite.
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
		// The conversions ignore the ids and the timestamp: the boolean is FALSE, the float 0.0
		// and the integer 0.
		return OtxBoolean.FALSE;
	}

	/* (non-Javadoc)
	 * @see com.quaterio.otx.common.value.OtxValue#toOtxByteField()
	 */
	@Override
	public OtxByteField toOtxByteField() {
		// The only access to the raw frame bytes; returns the stored object itself, or null if
		// none was given.
		return frameRawData;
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
		// Fixed label that does not depend on the field values.
		return new OtxString("Bus Monitor Event");
	}
	@Override
	public OtxDataType getOtxDataType_2() {
		// Reports the generic Event type; getOtxDataType forwards here.
		return EventHandlingTypes.Event;
	}
}
