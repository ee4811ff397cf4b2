/*
 * Top-level system object. Projects are selected by description or by name, deselected, and
 * reached through getActiveProject. Interfaces are prepared, detected and unprepared, and the VCI
 * access layer has its own prepare and unprepare pair. Named properties are read, set and reset as
 * MCDValue objects. Server locking is split into lockServer and unlockServer. setEventHandler
 * returns a long, and releaseEventHandler takes a long handlerID.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDCommunicationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDShareException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public interface MCDSystem extends MCDNamedObject {

	public abstract MCDProject getActiveProject();

	public abstract void deselectProject() throws In2sMCDProgramViolationException;

	public abstract MCDDbProjectConfiguration getDbProjectConfiguration() throws In2sMCDSystemException;

	public abstract MCDDbProjectDescriptions getDbProjectDescriptions();

	public abstract MCDEnumValue getEnumValue() throws In2sMCDSystemException;

	/**
	 * Two separate views of interfaces, connected and current, each returned as MCDInterfaces.
	 */
	public abstract MCDInterfaces getConnectedInterfaces();

	public abstract MCDInterfaces getCurrentInterfaces();

	/**
	 * getProperty and setProperty both use an MCDValue, and resetProperty needs only the name; all
	 * three declare the system exception.
	 */
	public abstract MCDValue getProperty(java.lang.String propertyName) throws In2sMCDSystemException;

	public abstract MCDDatatypeAsciiStrings getPropertyNames() throws In2sMCDSystemException;

	public abstract void setProperty(java.lang.String propertyName, MCDValue propertyValue) throws In2sMCDSystemException;

	public abstract void resetProperty(java.lang.String propertyName) throws In2sMCDSystemException;

	/**
	 * Server type, state and lock state are all int codes.
	 */
	public abstract int getServerType();

	public abstract int getState();

	public abstract MCDValue getSystemParameter(java.lang.String parameterName) throws In2sMCDSystemException;

	public abstract MCDVersion getVersion();

	/**
	 * prepareInterface declares both communication and program-violation exceptions, while
	 * unprepareInterface declares only the communication exception.
	 */
	public abstract void prepareInterface() throws In2sMCDCommunicationException, In2sMCDProgramViolationException;
	
	public abstract void prepareVciAccessLayer() throws In2sMCDSystemException;

	/**
	 * Both project selection methods declare database, parameterization, program-violation and
	 * system exceptions, the widest set declared anywhere in this interface.
	 */
	public abstract MCDProject selectProject(MCDDbProjectDescription projectToSelect) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException, In2sMCDSystemException;

	public abstract MCDProject selectProjectByName(java.lang.String projectName) throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException, In2sMCDSystemException;

	/**
	 * lockServer and unlockServer are the only methods that declare the share exception.
	 */
	public abstract void unlockServer() throws In2sMCDShareException;

	public abstract void unprepareInterface() throws In2sMCDCommunicationException;
	
	public abstract void unprepareVciAccessLayer() throws In2sMCDSystemException;

	public abstract void lockServer() throws In2sMCDShareException;

	/**
	 * The interface number and the maximum client count are returned as long values.
	 */
	public abstract long getInterfaceNumber();

	public abstract long getMaxNoOfClients();

	public abstract long setEventHandler(MCDEventHandler handler) throws In2sMCDProgramViolationException;

	public abstract void releaseEventHandler(long handlerID) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

	public abstract void detectInterfaces(java.lang.String logicalName) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

	public abstract int getLockState() throws In2sMCDParameterizationException;

	/**
	 * A boolean getter paired with a setter that takes the boolean accept; only the setter
	 * declares the system exception.
	 */
	public abstract boolean isUnsupportedComParametersAccepted();

	public abstract void unsupportedComParametersAccepted(boolean accept) throws In2sMCDSystemException;

	/**
	 * Sits beside getVersion, and both return an MCDVersion.
	 */
	public abstract MCDVersion getASAMMCDVersion();

}
