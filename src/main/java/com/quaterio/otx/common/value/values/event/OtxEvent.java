package com.quaterio.otx.common.value.values.event;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.diagCom.OtxDiagService;
import com.quaterio.otx.common.value.values.hmi.OtxScreen;
import com.quaterio.otx.common.variable.Reference;

/**
 * This is the common interface for event values. Because getDataType does not distinguish event
 * kinds, callers classify events with the isXxxEvent queries, and a single event may answer TRUE
 * to more than one.
 */
public interface OtxEvent extends OtxValue{

	/**
	 * @return the event as a DiagService (if applicable)
	 */
	public abstract OtxDiagService getDiagServiceFromEvent();


	/**
	 * This returns the variable value captured with a monitor change event. Events without such a
	 * value throw OtxTypeMismatchException, so callers should check the event kind first.
	 */
	public abstract OtxValue getNewValue();

	/**
	 * Information if the event is a Bus Monitor Event
	 * 
	 * @return true if the event is a canBus monitoring event object
	 */
	public abstract OtxBoolean isBusMonitorEvent();

	/**
	 * Information if the event is a nDiagService Event
	 * 
	 * @return true if the event represents a NDiagService event object
	 */
	public abstract OtxBoolean isDiagServiceEvent();

	/**
	 * Checks if the parameter is a monitor event for the variableName
	 * 
	 * @param reference the Reference to be checked for a monitor event
	 * @return bool value if the variable changed or not
	 */
	public abstract OtxBoolean isMonitorChangeEvent(Reference<? extends OtxValue> reference);

	/**
	 * Information if the event is a <code>OtxScreenClosedEvent<code>
	 * 
	 * @return true if the event is a screen closed event object
	 */
	public abstract OtxBoolean isScreenClosedEvent(OtxScreen screen);

	/**
	 * Information if the event is a <code>OtxThreasholdEvent<code>
	 * 
	 * @return true if the event is a OtxThreasholdEvent
	 */
	public abstract OtxBoolean isThreasholdExceededEvent();

	/**
	 * Checks if the event is (still a variable) / was (as an event instance) a OtxTimerEvent
	 * 
	 * @return true if it is a timer event
	 */
	public abstract OtxBoolean isTimeExpiredEvent();
}
