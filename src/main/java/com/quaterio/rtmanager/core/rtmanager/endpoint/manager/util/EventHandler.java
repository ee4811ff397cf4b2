/*
 * Supplies an empty body for each MCDEventHandler callback, so a concrete handler can be
 * registered with the MCD system while overriding only the events it cares about. The name is
 * fixed at construction. The handler id starts unset and is filled in through setHandlerId, after
 * which getHandlerId returns it to address this registration.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util;

import asam.d.MCDConfigurationRecord;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDError;
import asam.d.MCDEventHandler;
import asam.d.MCDInterface;
import asam.d.MCDLogicalLink;
import asam.d.MCDMonitoringLink;
import asam.d.MCDResultState;
import asam.d.MCDValues;

/**
 * Base of the runtime manager's MCD event handlers: every event is ignored unless a subclass
 * overrides it. It carries a name and the id the MCD system returned when it was registered.
 */
public abstract class EventHandler implements MCDEventHandler {

	private final String name;
	/**
	 * -1 marks a handler whose id has not been set yet; it stays -1 until setHandlerId is called,
	 * so callers can test for that value before using the id.
	 */
	private long handlerId = -1;

	protected EventHandler(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public long getHandlerId() {
		return handlerId;
	}

	/**
	 * The value is not checked: a later call overwrites the id, and passing -1 returns the handler
	 * to the unset state.
	 */
	public void setHandlerId(final long handlerId) {
		this.handlerId = handlerId;
	}

	@Override
	public void onConfigurationRecordLoaded(MCDConfigurationRecord configurationRecord) {
	}

	@Override
	public void onDefinableDynIdListChanged(MCDValues dynIds, MCDLogicalLink link) {
	}

	@Override
	public void onFirstEvent() {
	}

	/**
	 * Errors are among the ignored events: a subclass that does not override onInterfaceError,
	 * onLinkError, onPrimitiveError, onStaticInterfaceError or onSystemError lets those errors
	 * pass unnoticed.
	 */
	@Override
	public void onInterfaceError(MCDInterface mcdInterface, MCDError error) {
	}

	@Override
	public void onInterfaceStatusChanged(MCDInterface mcdInterface, int status) {
	}

	@Override
	public void onInterfacesModified() {
	}

	@Override
	public void onLastEvent() {
	}

	/**
	 * The link activity and variant callbacks pass an int eventCode beside the link; like every
	 * other argument here, this base class never reads it.
	 */
	@Override
	public void onLinkActivityStateIdle(MCDLogicalLink link, int eventCode) {
	}

	@Override
	public void onLinkActivityStateRunning(MCDLogicalLink link, int eventCode) {
	}

	@Override
	public void onLinkActivityStateSuspended(MCDLogicalLink link, int eventCode) {
	}

	@Override
	public void onLinkError(MCDLogicalLink link, MCDError error) {
	}

	@Override
	public void onLinkOneVariantIdentified(MCDLogicalLink link, int eventCode) {
	}

	@Override
	public void onLinkOneVariantSelected(MCDLogicalLink link, int eventCode) {
	}

	@Override
	public void onLinkQueueCleared(MCDLogicalLink link, int eventCode) {
	}

	/**
	 * The link state callbacks (communication, created, offline, online) pass only the link,
	 * without an event code.
	 */
	@Override
	public void onLinkStateCommunication(MCDLogicalLink link) {
	}

	@Override
	public void onLinkStateCreated(MCDLogicalLink link) {
	}

	@Override
	public void onLinkStateOffline(MCDLogicalLink link) {
	}

	@Override
	public void onLinkStateOnline(MCDLogicalLink link) {
	}

	@Override
	public void onLinkVariantIdentified(MCDLogicalLink link, int eventCode) {
	}

	@Override
	public void onLinkVariantSelected(MCDLogicalLink link, int eventCode) {
	}

	@Override
	public void onLinkVariantSet(MCDLogicalLink link, int eventCode) {
	}

	@Override
	public void onMonitoringFramesReady(MCDMonitoringLink monitoringLink) {
	}

	/**
	 * Primitive callbacks pass the primitive together with the logical link it runs on; the
	 * result, intermediate-result and terminated events also pass an MCDResultState.
	 */
	@Override
	public void onPrimitiveBufferOverflow(MCDDiagComPrimitive primitive, MCDLogicalLink link) {
	}

	@Override
	public void onPrimitiveCanceledDuringExecution(MCDDiagComPrimitive primitive, MCDLogicalLink link) {
	}

	@Override
	public void onPrimitiveCanceledFromQueue(MCDDiagComPrimitive primitive, MCDLogicalLink link) {
	}

	@Override
	public void onPrimitiveError(MCDDiagComPrimitive primitive, MCDLogicalLink link, MCDError error) {
	}

	@Override
	public void onPrimitiveHasIntermediateResult(MCDDiagComPrimitive primitive, MCDLogicalLink link, MCDResultState resultState) {
	}

	@Override
	public void onPrimitiveHasResult(MCDDiagComPrimitive primitive, MCDLogicalLink link, MCDResultState resultState) {
	}

	@Override
	public void onPrimitiveJobInfo(MCDDiagComPrimitive primitive, MCDLogicalLink link, String jobInfo) {
	}

	/**
	 * progress arrives as a short; nothing here converts or stores it.
	 */
	@Override
	public void onPrimitiveProgressInfo(MCDDiagComPrimitive primitive, MCDLogicalLink link, short progress) {
	}

	@Override
	public void onPrimitiveRepetitionStopped(MCDDiagComPrimitive primitive, MCDLogicalLink link) {
	}

	@Override
	public void onPrimitiveTerminated(MCDDiagComPrimitive primitive, MCDLogicalLink link, MCDResultState resultState) {
	}

	@Override
	public void onStaticInterfaceError(MCDError error) {
	}

	/**
	 * System-wide events carry no link; only the clamp change passes values, the clamp name and
	 * its state.
	 */
	@Override
	public void onSystemClampStateChanged(String clampName, int clampState) {
	}

	@Override
	public void onSystemConfigurationClosed() {
	}

	@Override
	public void onSystemConfigurationOpened() {
	}

	@Override
	public void onSystemError(MCDError error) {
	}

	@Override
	public void onSystemLocked() {
	}

	@Override
	public void onSystemLogicallyConnected() {
	}

	@Override
	public void onSystemLogicallyDisconnected() {
	}

	@Override
	public void onSystemProjectDeselected() {
	}

	@Override
	public void onSystemProjectSelected() {
	}

	@Override
	public void onSystemUnlocked() {
	}

	@Override
	public void onSystemVehicleInfoDeselected() {
	}

	@Override
	public void onSystemVehicleInfoSelected() {
	}

}
