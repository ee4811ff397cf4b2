/*
 * Callback interface through which state changes, results and errors are reported for the system,
 * interfaces, logical links and diagnostic primitives. A handler is registered on a link with
 * MCDLogicalLink.setEventHandler, which returns a long id that later goes to releaseEventHandler.
 * Every method is abstract with no default body, so an implementation must define all of them,
 * even if only as empty methods.
 */
package asam.d;

public interface MCDEventHandler {

	public void onConfigurationRecordLoaded(MCDConfigurationRecord configurationRecord);

	public void onDefinableDynIdListChanged(MCDValues dynIds, MCDLogicalLink link);

	/**
	 * onFirstEvent and onLastEvent take no arguments, so the handler learns nothing from them
	 * about which object sent them.
	 */
	public void onFirstEvent();

	public void onInterfaceError(MCDInterface mcdInterface, MCDError error);

	public void onInterfaceStatusChanged(MCDInterface mcdInterface, int status);

	public void onInterfacesModified();

	public void onLastEvent();

	/**
	 * Link callbacks pass the MCDLogicalLink as their first argument, so one handler can serve
	 * several links. The activity, queue and variant callbacks also pass an int eventCode, while
	 * the four link-state callbacks pass only the link.
	 */
	public void onLinkActivityStateIdle(MCDLogicalLink link, int eventCode);

	public void onLinkActivityStateRunning(MCDLogicalLink link, int eventCode);

	public void onLinkActivityStateSuspended(MCDLogicalLink link, int eventCode);

	public void onLinkError(MCDLogicalLink link, MCDError error);

	public void onLinkOneVariantIdentified(MCDLogicalLink link, int eventCode);

	public void onLinkOneVariantSelected(MCDLogicalLink link, int eventCode);

	public void onLinkQueueCleared(MCDLogicalLink link, int eventCode);

	public void onLinkStateCommunication(MCDLogicalLink link);

	public void onLinkStateCreated(MCDLogicalLink link);

	public void onLinkStateOffline(MCDLogicalLink link);

	public void onLinkStateOnline(MCDLogicalLink link);

	public void onLinkVariantIdentified(MCDLogicalLink link, int eventCode);

	public void onLinkVariantSelected(MCDLogicalLink link, int eventCode);

	public void onLinkVariantSet(MCDLogicalLink link, int eventCode);

	public void onMonitoringFramesReady(MCDMonitoringLink monitoringLink);

	/**
	 * Primitive callbacks pass both the primitive and the link it runs on. The result callbacks
	 * add an MCDResultState, onPrimitiveError adds an MCDError, job info adds a String and
	 * progress adds a short.
	 */
	public void onPrimitiveBufferOverflow(MCDDiagComPrimitive primitive, MCDLogicalLink link);

	public void onPrimitiveCanceledDuringExecution(MCDDiagComPrimitive primitive, MCDLogicalLink link);

	public void onPrimitiveCanceledFromQueue(MCDDiagComPrimitive primitive, MCDLogicalLink link);

	public void onPrimitiveError(MCDDiagComPrimitive primitive, MCDLogicalLink link,
			MCDError error);

	public void onPrimitiveHasIntermediateResult(MCDDiagComPrimitive primitive, MCDLogicalLink link,
			MCDResultState resultState);

	public void onPrimitiveHasResult(MCDDiagComPrimitive primitive, MCDLogicalLink link, MCDResultState resultState);

	public void onPrimitiveJobInfo(MCDDiagComPrimitive primitive, MCDLogicalLink link, String jobInfo);

	public void onPrimitiveProgressInfo(MCDDiagComPrimitive primitive, MCDLogicalLink link, short progress);

	public void onPrimitiveRepetitionStopped(MCDDiagComPrimitive primitive, MCDLogicalLink link);

	public void onPrimitiveTerminated(MCDDiagComPrimitive primitive, MCDLogicalLink link, MCDResultState resultState);

	/**
	 * onStaticInterfaceError and onSystemError receive only the MCDError, with no interface or
	 * link to tie it to.
	 */
	public void onStaticInterfaceError(MCDError error);

	public void onSystemClampStateChanged(String clampName, int clampState);

	public void onSystemConfigurationClosed();

	public void onSystemConfigurationOpened();

	public void onSystemError(MCDError error);

	public void onSystemLocked();

	public void onSystemLogicallyConnected();

	public void onSystemLogicallyDisconnected();

	public void onSystemProjectDeselected();

	public void onSystemProjectSelected();

	public void onSystemUnlocked();

	public void onSystemVehicleInfoDeselected();

	public void onSystemVehicleInfoSelected();
}
