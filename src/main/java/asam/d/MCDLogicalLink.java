/*
 * Controls one logical link: opening it, going online and closing it; creating and removing the
 * diagnostic primitives that run on it; managing its queue and queue error mode; selecting its
 * interface resource; and registering event handlers. Primitives come from the create methods by
 * database object, name, semantic attribute or type, and are given back through
 * removeDiagComPrimitive. Queue control is split into suspend, resume and clearQueue, and both the
 * queue size and its filling level can be read.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDShareException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public interface MCDLogicalLink extends MCDObject {

	/**
	 * clearQueue, close, resume, suspend, setQueueSize, unlockLink, getQueueState and the four
	 * createDiagComPrimitive methods declare the broad MCDException rather than a specific In2s
	 * exception type.
	 */
	public void clearQueue() throws MCDException;

	public void close() throws MCDException;

	public MCDService createDVServiceByRelationType(String relationType) throws In2sMCDProgramViolationException,
			In2sMCDSystemException;

	public MCDDiagComPrimitive createDiagComPrimitiveByDbObject(MCDDbDiagComPrimitive dbPrimitive)
			throws MCDException;

	public MCDDiagComPrimitive createDiagComPrimitiveByName(String name) throws MCDException;

	public MCDDiagComPrimitive createDiagComPrimitiveBySemanticAttribute(String semanticAttribute) throws MCDException;

	public MCDDiagComPrimitive createDiagComPrimitiveByType(int type) throws MCDException;

	/**
	 * Returns an MCDDiagService rather than a general MCDDiagComPrimitive, and takes the
	 * definition mode as a String.
	 */
	public MCDDiagService createDynIdComPrimitiveByTypeAndDefinitionMode(int type, String definitionMode)
			throws In2sMCDSystemException;

	public void disableReducedResults() throws In2sMCDSystemException;

	public void enableReducedResults() throws In2sMCDSystemException;

	public MCDValues execIOCtrl(String ioCtrlName, MCDValue inputData, long inputDataItemType, long outputDataSize)
			throws In2sMCDSystemException;

	public MCDConfigurationRecords getConfigurationRecords() throws In2sMCDSystemException;

	public MCDDbLogicalLink getDbObject() throws In2sMCDProgramViolationException;

	public MCDValues getDefinableDynIds() throws In2sMCDSystemException;

	public MCDAccessKeys getIdentifiedVariantAccessKeys() throws In2sMCDProgramViolationException;

	public MCDInterfaceResource getInterfaceResource() throws In2sMCDProgramViolationException;

	/**
	 * getLockState here returns an int, while MCDInterface.getLockState returns an MCDLockState
	 * object.
	 */
	public int getLockState() throws In2sMCDProgramViolationException;

	public MCDDbMatchingPattern getMatchedDbEcuVariantPattern() throws In2sMCDSystemException;

	public int getQueueErrorMode() throws In2sMCDProgramViolationException;

	/**
	 * getQueueFillingLevel and getQueueSize both return long, so comparing them shows how much of
	 * the queue is in use.
	 */
	public long getQueueFillingLevel() throws In2sMCDProgramViolationException;

	public long getQueueSize() throws In2sMCDProgramViolationException;

	public int getQueueState() throws MCDException;

	/**
	 * getSelectedInterfaceResource declares no exceptions, while getInterfaceResource declares a
	 * program-violation exception.
	 */
	public MCDInterfaceResource getSelectedInterfaceResource();

	public MCDAccessKeys getSelectedVariantAccessKeys() throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	public int getState();

	public int getType() throws In2sMCDProgramViolationException;

	public long getUniqueRuntimeID();

	public MCDDbUnitGroup getUnitGroup() throws In2sMCDSystemException;

	/**
	 * gotoOnline, open, reset and getState declare no exceptions, unlike most other link methods.
	 */
	public void gotoOnline();

	public boolean isUnsupportedComParametersAccepted() throws In2sMCDSystemException;

	public void open();

	public void releaseEventHandler(long handlerId) throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException;

	public void removeDiagComPrimitive(MCDDiagComPrimitive primitive)
			throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

	public void reset();

	public void resume() throws MCDException;

	public void selectInterfaceResource(MCDInterfaceResource interfaceResource);

	public void sendBreak() throws In2sMCDSystemException;

	/**
	 * setEventHandler returns a long id, and releaseEventHandler takes that id rather than the
	 * handler object, so callers must keep the id to remove the handler.
	 */
	public long setEventHandler(MCDEventHandler eventHandler) throws In2sMCDProgramViolationException;

	/**
	 * setQueueErrorMode is the only method here that declares an In2sMCDShareException, alongside
	 * parameterization and program-violation exceptions.
	 */
	public void setQueueErrorMode(int errorMode) throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException, In2sMCDShareException;

	public void setQueueSize(long size) throws MCDException;

	public void setUnitGroup(String unitGroupName) throws In2sMCDSystemException;

	public void suspend() throws MCDException;

	public void unlockLink() throws MCDException;

	public void unsupportedComParametersAccepted(boolean accepted) throws In2sMCDSystemException;
}
