/*
 * Wraps a diagnostic service as an event value, and isDiagServiceEvent is the only event-kind
 * query that answers TRUE. Equality and hash code depend solely on the wrapped service, so two
 * events for the same service are interchangeable. getDiagServiceFromEvent hands back that
 * service, while getNewValue always throws because this event carries no value. The boolean and
 * numeric conversions return fixed FALSE or zero values.
 */
package com.quaterio.otx.common.value.values.diagCom.event;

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
import com.quaterio.otx.common.value.values.event.OtxEvent;
import com.quaterio.otx.common.value.values.hmi.OtxScreen;
import com.quaterio.otx.common.variable.Reference;

public class OtxDiagServiceEvent implements OtxEvent {

	/**
	 * May be null, and equals then treats two null-service events as equal, while hashCode gives
	 * 31 * 1 + 0 = 31.
	 */
	private OtxDiagService service;

	public OtxDiagServiceEvent(OtxDiagService aService) {
		this.service = aService;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class check means a subclass instance never equals an instance of this class.
		if (getClass() != obj.getClass())
			return false;
		OtxDiagServiceEvent other = (OtxDiagServiceEvent) obj;
		if (service == null) {
			if (other.service != null)
				return false;
		} else if (!service.equals(other.service))
			return false;
		return true;
	}

	@Override
	public OtxDiagService getDiagServiceFromEvent() {
		return service;
	}

	@Override
	public OtxValue getNewValue() {
		// Every call fails with OtxTypeMismatchException, so a caller handling mixed event kinds
		// can test isDiagServiceEvent first.
		throw new OtxTypeMismatchException("DiagServiceEvent has no new value");
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Mirrors equals, since only the service contributes and equal events therefore always
		// share a hash code.
		result = prime * result + ((service == null) ? 0 : service.hashCode());
		return result;
	}

	@Override
	public OtxBoolean isBusMonitorEvent() {
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isDiagServiceEvent() {
		return OtxBoolean.TRUE;
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue otherValue) {
		return OtxBoolean.fromBoolean(equals(otherValue));
	}

	@Override
	public OtxBoolean isMonitorChangeEvent(
			Reference<? extends OtxValue> valueRef) {
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue otherValue) {
		// Built as the negation of isEqualTo, so the two answers always agree.
		return isEqualTo(otherValue).logicNot();
	}

	@Override
	public OtxBoolean isScreenClosedEvent(OtxScreen screen) {
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isThreasholdExceededEvent() {
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isTimeExpiredEvent() {
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxByteField toOtxByteField() {
		return new OtxByteField();
	}

	@Override
	public OtxFloat toOtxFloat() {
		return new OtxFloat(0.0);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return new OtxInteger(0l);
	}

	@Override
	public OtxString toOtxString() {
		// The text comes from toString, which delegates to the wrapped service's own toString.
		return new OtxString(toString());
	}

	@Override
	public String toString() {
		return service.toString();
	}

	@Override
	public OtxDataType getOtxDataType() {
		return EventHandlingTypes.Event;
	}
}
