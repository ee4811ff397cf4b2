/*
 * Carries a closed screen as an event value. isScreenClosedEvent is the only event-kind query that
 * can answer TRUE; the others always answer FALSE. The diag-service and new-value accessors throw
 * OtxTypeMismatchException because this event has neither. Equality and hashing depend only on the
 * screen. The boolean, numeric and byte-field conversions return their core type's default, while
 * the string conversion comes from the screen.
 */
package com.quaterio.otx.common.value.values.hmi.event;

import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.event.EventHandlingTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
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

public class OtxScreenEvent implements OtxEvent {

	public OtxScreen screen;
	
	public OtxScreenEvent(OtxScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes rather than using instanceof means a subclass event never equals
		// a plain OtxScreenEvent, even when both hold the same screen.
		if (getClass() != obj.getClass())
			return false;
		OtxScreenEvent other = (OtxScreenEvent) obj;
		// A null screen is equal only to another event whose screen is also null.
		if (screen == null) {
			if (other.screen != null)
				return false;
		} else if (!screen.equals(other.screen))
			return false;
		return true;
	}

	@Override
	public OtxDiagService getDiagServiceFromEvent() {
		throw new OtxTypeMismatchException("ScreenCloseEvent has no DiagService");
	}

	@Override
	public OtxValue getNewValue() {
		throw new OtxTypeMismatchException("ScreenEvent has no new value");
	}

	@Override
	public OtxDataType2 getOtxDataType() {
		// Both type accessors report the generic Event type from EventHandlingTypes, not a type
		// specific to screens.
		return getOtxDataType_2();
	}

	public OtxScreen getScreen() {
		return screen;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hash over the single field that equals compares, so equal events hash alike. For
		// example, a null screen gives 31 * 1 + 0 = 31.
		result = prime * result + ((screen == null) ? 0 : screen.hashCode());
		return result;
	}

	@Override
	public OtxBoolean isBusMonitorEvent() {
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isDiagServiceEvent() {
		return OtxBoolean.FALSE;
	}
	
	@Override
	public OtxBoolean isEqualTo(OtxValue value) {
		return OtxBoolean.fromBoolean(equals(value));
	}

	@Override
	public OtxBoolean isMonitorChangeEvent(Reference<? extends OtxValue> variable) {
		return OtxBoolean.FALSE;
	}
	
	@Override
	public OtxBoolean isNotEqualTo(OtxValue value) {
		return this.isEqualTo(value).logicNot();
	}
	
	@Override
	public OtxBoolean isScreenClosedEvent(OtxScreen screen) {
		// A null argument acts as a wildcard and matches any closed screen. Otherwise the argument
		// must equal the screen held by this event.
		if (screen != null && !screen.equals(this.screen))
			return OtxBoolean.FALSE;
		return OtxBoolean.TRUE;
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
		return (OtxBoolean) OtxDataTypes.getDefaultValue(CoreTypes.Boolean);
	}

	@Override
	public OtxByteField toOtxByteField() {
		return (OtxByteField) OtxDataTypes.getDefaultValue(CoreTypes.ByteField);
	}

	@Override
	public OtxFloat toOtxFloat() {
		return (OtxFloat) OtxDataTypes.getDefaultValue(CoreTypes.Float);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return (OtxInteger) OtxDataTypes.getDefaultValue(CoreTypes.Integer);
	}
	
	@Override
	public OtxString toOtxString() {
		return screen.toOtxString();
	}	
	
	@Override
	public OtxDataType getOtxDataType_2() {
		return EventHandlingTypes.Event;
	}
	
	@Override
	public String toString() {
		return "Screen Event";
	}
	
}
