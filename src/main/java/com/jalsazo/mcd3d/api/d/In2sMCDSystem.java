/*
 * Top-level system object that tracks the runtime's state machine and hands most work to the
 * In2sMCDServer singleton: project selection and deselection, interface preparation, locking and
 * event handler registration. The state lives in a static field, so every instance reads and
 * writes the same value, and setSystemState is where transitions are checked and logically
 * connected or disconnected events are fired. Project descriptions are built by scanning the
 * server's projects path on disk and are cached only when the configuration's version flag is on.
 * A typical flow is construct, getDbProjectDescriptions, selectProject, then work through the
 * returned project.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDatatypeAsciiStrings;
import asam.d.MCDDbProjectConfiguration;
import asam.d.MCDDbProjectDescription;
import asam.d.MCDDbProjectDescriptions;
import asam.d.MCDEnumValue;
import asam.d.MCDEventHandler;
import asam.d.MCDInterfaces;
import asam.d.MCDProject;
import asam.d.MCDSystem;
import asam.d.MCDSystemState;
import asam.d.MCDValue;
import asam.d.MCDVersion;

import com.jalsazo.mcd3d.DbFileFilter;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDCommunicationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDShareException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.d.mcdEvents.SystemLogicallyConnectedEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.SystemLogicallyDisconnectedEvent;

import java.io.File;
import java.util.Vector;

import lombok.SneakyThrows;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDSystem extends In2sMCDObject implements MCDSystem {

	private static final long serialVersionUID = 1L;

	/**
	 * Static, so one value is shared by all instances; each constructor resets it to eINITIALIZED
	 * through initSystem.
	 */
	private static int systemState;

	
	/**
	 * Null means the next getDbProjectDescriptions call rescans the disk; cleared by init, by
	 * initSystem and when the server reports a changed projects path.
	 */
	private MCDDbProjectDescriptions cachedDbProjectDescriptions;
	
	/**
	 * Starts true; only unsupportedComParametersAccepted can change it, and only under two
	 * configuration flags.
	 */
	private boolean isUnsupportedComParametersAccepted = true;

	/**
	 * Same as passing false for both flags.
	 */
	public In2sMCDSystem() {

		initSystem(false,false);
	}

	public In2sMCDSystem(boolean isMux220Handling)
	{
		initSystem(isMux220Handling,false);
	}

	public In2sMCDSystem(boolean isMux220Handling, boolean unloadDbLocations) {

		initSystem(isMux220Handling,unloadDbLocations);
	}
	
	/**
	 * Shared setup for every constructor: copies the two flags into In2sStatics, where they apply
	 * globally, then resets the state and the description cache.
	 */
	private void initSystem(boolean isMux220Handling, boolean unloadDbLocations)
	{
		// initialize static member-variables
		In2sStatics.unloadDbLocations=unloadDbLocations;
		In2sStatics.mux220Handling = isMux220Handling;
		
		// Because systemState is static, creating another instance also resets the state seen
		// through any existing one.
		systemState = MCDSystemState.eINITIALIZED;
		cachedDbProjectDescriptions = null;
		
		// Points the calling thread's context class loader at the loader of this class, so lookups
		// made through the context loader on this thread find the runtime's own classes.
		Thread current = Thread.currentThread();
		current.setContextClassLoader(this.getClass().getClassLoader());
	}

	public void deselectProject() throws In2sMCDProgramViolationException {		
		In2sMCDServer.getInstance().deselectProject(this);		
	}

	public void detectInterfaces(String diagAccessLayerName)
			throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException {
		
		In2sMCDServer.getInstance().detectInterfaces(diagAccessLayerName);
	}

	public String getDescription() {

		return "";
	}

	public MCDVersion getASAMMCDVersion() {

		return In2sMCDServer.ASAM_MCD_VERSION;
	}

	@SneakyThrows
	public MCDProject getActiveProject() {
		
		// check state
		int state = getState();
		// A project exists only in these two states; eINITIALIZED and eDBPROJECT_CONFIGURATION are
		// refused with eRT_NO_ACTIVE_OBJECT.
		if ((state != MCDSystemState.ePROJECT_SELECTED) &&
			(state != MCDSystemState.eLOGICALLY_CONNECTED))
		{
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NO_ACTIVE_OBJECT, In2sMCDErrorVendorCodes.NO_ACTIVE_OBJECT, "System object must be in state PROJECT_SELECTED or LOGICALLY_CONNECTED.");
		}
		
		MCDProject project = In2sMCDServer.getInstance().getProject();
		// Covers a state that says a project is selected while the server holds none; this case is
		// logged before throwing.
		if (project == null)
		{
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Internal selected project is null!");
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NO_ACTIVE_OBJECT, In2sMCDErrorVendorCodes.NO_ACTIVE_OBJECT, "Internal selected project is null!");
		}
		
		return project;
	}

	public MCDInterfaces getConnectedInterfaces() {

		return In2sMCDServer.getInstance().getConnectedInterfaces();
	}

	public MCDInterfaces getCurrentInterfaces() {
		
		return In2sMCDServer.getInstance().getCurrentInterfaces();
	}

	public MCDDbProjectConfiguration getDbProjectConfiguration() throws In2sMCDSystemException {
		
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_INTERFACE_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}
	
	public MCDDbProjectDescriptions getDbProjectDescriptions() {
		
		// The cache is consulted only when the version flag is on; otherwise every call rescans
		// the projects path.
		if (In2sMCDSystemConfiguration.getInstance().isVersion())
		{
			// A changed projects path invalidates the cached list before it could be returned.
			if (In2sMCDServer.getInstance().hasProjectsPathChanged())
				cachedDbProjectDescriptions = null; // set to rebuild structure
				
			if (cachedDbProjectDescriptions != null)
				return cachedDbProjectDescriptions;
		}
			
		File projectsPath = new File(In2sMCDServer.getProjectsPath());

		// A missing or non-directory path yields an empty list and leaves the server's
		// path-changed flag as it is.
		if (projectsPath.exists() && projectsPath.isDirectory()) {
			File[] files = projectsPath.listFiles();
    		DbFileFilter dbff=new DbFileFilter();

			// Sized for the case where every entry is a project directory; trimToSize below
			// releases the unused slots.
			Vector<File> i2sPaths = new Vector<File>(files.length);
			Vector<File> dbPaths = new Vector<File>(files.length);

    		// Each immediate subdirectory is one project candidate; plain files at the top level
    		// are ignored and deeper levels are not searched.
    		for(int i=0; i<files.length;i++)
    		{
                if (files[i].isDirectory())
                {
            		File[] subFiles = files[i].listFiles();

            		boolean isI2sProject = false;

            		// search for one i2s file
            		for (int ii=0; ii<subFiles.length; ii++)
            		{
            			// One .i2s file is enough to classify the directory, and such a directory
            			// is then not checked for database files.
            			if (subFiles[ii].getName().endsWith(".i2s"))
            			{
            				i2sPaths.add(files[i]);
            				isI2sProject = true;
            				break;
            			}
            		}
            		
            		if (isI2sProject == false)
            		{
                		// search for one database file
                		for (int ii=0; ii<subFiles.length; ii++)
                		{
                			// A directory counts as a database project if any file passes
                			// DbFileFilter or ends in .pdx in any letter case. Example: dir A
                			// holding x.i2s and y.pdx goes only to i2sPaths, dir B holding z.PDX
                			// goes to dbPaths, dir C holding only readme.txt is skipped.
                			if (dbff.accept(subFiles[ii]) || subFiles[ii].getName().toLowerCase().endsWith(".pdx"))
                			{
                				dbPaths.add(files[i]);
                				break;
                			}
                		}                			
            		}
                }
    		}

    		i2sPaths.trimToSize();
    		dbPaths.trimToSize();


    		In2sMCDDbProjectDescriptions dbProjectDescriptions = new In2sMCDDbProjectDescriptions();

    		// Create description list:
    		for (int i=0; i < i2sPaths.size(); i++)
    		{
    			Object object = i2sPaths.get(i);
    			if (object instanceof File) {
    				File projectDir = (File) object;
    				if (projectDir.isDirectory()) {
    					String projectName = projectDir.getName();
    					dbProjectDescriptions.add(new In2sMCDDbProjectDescription(projectName, projectName, true));
    				}
    			}
    		}

    		for (int i=0; i < dbPaths.size(); i++)
    		{
    			Object object = dbPaths.get(i);
    			if (object instanceof File) {
    				File projectDir = (File) object;
    				if (projectDir.isDirectory()) {
    					String projectName = projectDir.getName();
    					dbProjectDescriptions.add(new In2sMCDDbProjectDescription(projectName, projectName, false));
    				}
    			}
    		}
    		
    		// Stores the fresh list for reuse only under the version flag, matching the check at
    		// the top.
    		if (In2sMCDSystemConfiguration.getInstance().isVersion())
    			cachedDbProjectDescriptions = dbProjectDescriptions;
    		
    		// Clears the server's flag so the next call does not treat the path as changed again.
    		In2sMCDServer.setProjectsPathChanged(false);
    		return dbProjectDescriptions;
		}

		return new In2sMCDDbProjectDescriptions();
	}

	public MCDEnumValue getEnumValue() throws In2sMCDSystemException
	{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}
	
	public int getLockState() throws In2sMCDParameterizationException {
		
		return In2sMCDServer.getInstance().getLockState(this);
	}

	public MCDValue getProperty(String propertyName) throws In2sMCDSystemException {

		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public MCDDatatypeAsciiStrings getPropertyNames() throws In2sMCDSystemException{
		
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	/**
	 * Reads the same static field as getSystemState, so all instances report one shared state.
	 */
	public int getState() {
		
		return getSystemState();
	}

	public MCDValue getSystemParameter(String serverSystemParam)
			throws In2sMCDSystemException {
		
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	/**
	 * Get the internal system state. Not an MCD function.
	 * 
	 * @return system state
	 */
	public int getSystemState() {
		
		return systemState;
	}

	public MCDVersion getVersion() {

		return In2sMCDServer.JALSAZO_MCD_SERVER_VERSION;
	}

	/**
	 * Drops only the cached descriptions; the system state is not touched.
	 */
	public void init() {
		
		// reset the ProjectDescriptions (they will be recreated in getDbProjectDescriptions)
		cachedDbProjectDescriptions = null;
	}

	public boolean isUnsupportedComParametersAccepted() {

		return isUnsupportedComParametersAccepted;
	}

	public void lockServer() throws In2sMCDShareException {

		In2sMCDServer.getInstance().lockServer(this);
	}

	public void prepareInterface() throws In2sMCDCommunicationException,
			In2sMCDProgramViolationException {
		
		if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
			In2sLogger.log(In2sMCDSystem.class, In2sLogger.LEVEL_TRACE, "Start preparing interface.");
		// Outside eINITIALIZED and ePROJECT_SELECTED the call only logs at trace level and returns
		// without raising an error.
		if ((getSystemState() != MCDSystemState.eINITIALIZED) && (getSystemState() != MCDSystemState.ePROJECT_SELECTED)) {
			if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
				In2sLogger.log(In2sMCDSystem.class, In2sLogger.LEVEL_TRACE,
					"Failed to prepare interface, because the system is neither in state eINITIALIZED " +
						"nor in ePROJECT_SELECTED.");
		} else {
			In2sMCDServer.getInstance().prepareInterface();

			if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
				In2sLogger.log(In2sMCDSystem.class, In2sLogger.LEVEL_TRACE,"Successfully prepared interface.");
		}
	}
	
	public void prepareVciAccessLayer() throws In2sMCDSystemException
	{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public void releaseEventHandler(long eventId)
			throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		
		// The event id is the value that setEventHandler returned.
		In2sMCDServer.getInstance().getEventLogic().removeEventHandler(this, eventId);
		
	}

	public void resetProperty(String propertyName) throws In2sMCDSystemException {
		
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public MCDProject selectProject(MCDDbProjectDescription projectToBeSelected)
			throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			In2sMCDProgramViolationException, In2sMCDSystemException {

		// Checked here so a null description fails with ePAR_INVALID_VALUE before the server is
		// involved.
		if (projectToBeSelected == null)
			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_VALUE,
				In2sMCDErrorVendorCodes.PARAMETER_INVALID, "MCDDbProjectDescription: null not allowed");
		
		// The server performs the selection; the cast requires it to return an In2sMCDProject.
		In2sMCDProject project = (In2sMCDProject)In2sMCDServer.getInstance().selectProject(projectToBeSelected, this);

		// Called with null right after selection, on both selection paths, before the project
		// reaches the caller.
		project.select_DbVehicleInformation(null);
		
		// print memory info to the logfile
		if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
		{
			long bytesUsed_Total =  Runtime.getRuntime().totalMemory();
			long bytesUsed_Free =  Runtime.getRuntime().freeMemory();
			// Used memory is total minus free; for example 512 MB total with 128 MB free logs 384
			// MB.
			long bytesUsed_Located = bytesUsed_Total-bytesUsed_Free;
	
			In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Current total memory:    " + bytesUsed_Total);
			In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Current free memory:     " + bytesUsed_Free);
			In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Current located memory:  " + bytesUsed_Located);
			In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Current max memory:      " + Runtime.getRuntime().maxMemory());
		}
		
		return (MCDProject)project;
	}

	public MCDProject selectProjectByName(String projectName)
			throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			In2sMCDProgramViolationException, In2sMCDSystemException {
		
		// The name is looked up in the list from getDbProjectDescriptions, so this may rescan the
		// projects path; unlike selectProject it writes no memory trace.
		MCDDbProjectDescription mcdDbProjectDescription = getDbProjectDescriptions().getItemByName(projectName);

		In2sMCDProject project = (In2sMCDProject)In2sMCDServer.getInstance().selectProject(mcdDbProjectDescription, this);
		
		project.select_DbVehicleInformation(null);
		
		return (MCDProject)project;
	}

	public long setEventHandler(MCDEventHandler eventHandler) throws In2sMCDProgramViolationException {
		
		// Returns the id that releaseEventHandler later takes.
		return In2sMCDServer.getInstance().getEventLogic().addEventHandler(this, eventHandler);
	}

	public void setPhysFormat(boolean physValueFormat) throws In2sMCDSystemException {
		
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public void setProperty(String propertyName, MCDValue propertyValue) throws In2sMCDSystemException {
		
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	/**
	 * Sets the system state.<BR>
	 * The system can have the following states:<BR>
	 * eINITIALIZED,<BR>
	 * ePROJECT_SELECTED,<BR>
	 * eDBPROJECT_CONFIGURATION,<BR>
	 * eLOGICALLY_CONNECTED
	 * 
	 * @param state	the system state
	 * @throws In2sMCDProgramViolationException
	 *             if the system state field is not the expected value
	 */
	@SneakyThrows
	public synchronized void setSystemState(int state) {
		
		// Setting the current state again returns at once, with no event and no error.
		if (state == systemState)
			return;
		
		if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)) {
			String currentState = In2sMCDSystemState.parseStateToString(systemState);
			String newState = In2sMCDSystemState.parseStateToString(state);
			In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Moving from state " + currentState + " to " + newState);
		}

		// Returning to eINITIALIZED is allowed from any state except eLOGICALLY_CONNECTED, which
		// must first step back to ePROJECT_SELECTED.
		if (state == MCDSystemState.eINITIALIZED)
		{
			if (systemState == MCDSystemState.eLOGICALLY_CONNECTED)
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_STATE_LOGICALLY_CONNECTED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE);

			systemState = state;
			return;
		}
		else if (state == MCDSystemState.ePROJECT_SELECTED)
		{
			if (systemState == MCDSystemState.ePROJECT_SELECTED)
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_STATE_PROJECT_SELECTED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE);

			// now send a system logically disconnected event to our handlers

			if (systemState == MCDSystemState.eLOGICALLY_CONNECTED)
			{
				// Handlers are informed before the field changes, so a handler calling getState
				// still sees eLOGICALLY_CONNECTED.
				In2sMCDServer.getInstance().getEventLogic().informHandler(new SystemLogicallyDisconnectedEvent(this));
				systemState = state;
			}
			else
				systemState = state;
			return;
		}
		else if (state == MCDSystemState.eLOGICALLY_CONNECTED)
		{
			// eLOGICALLY_CONNECTED can be entered only from ePROJECT_SELECTED, with the connected
			// event sent before the field changes; any other source state falls through to the
			// exception below.
			if (systemState == MCDSystemState.ePROJECT_SELECTED)
			{
				// now send a logically connected event to our handlers
				In2sMCDServer.getInstance().getEventLogic().informHandler(new SystemLogicallyConnectedEvent(this));
				systemState = state;
				return;
			}
		}
		else if (state == MCDSystemState.eDBPROJECT_CONFIGURATION)
		{
			// eDBPROJECT_CONFIGURATION can be entered only from eINITIALIZED.
			if ((systemState == MCDSystemState.eINITIALIZED) || 
				(systemState == MCDSystemState.eDBPROJECT_CONFIGURATION))
			{
				systemState = state;
				return;
			}
		}

		// Every transition not accepted above ends here, including unknown state values, which
		// appear as 'Unknown system state' in the message. Example: eINITIALIZED to
		// eLOGICALLY_CONNECTED gives 'Change system state failed: eINITIALIZED ->
		// eLOGICALLY_CONNECTED.'
		String previousState = In2sMCDSystemState.parseStateToString(systemState);
		String futureState = In2sMCDSystemState.parseStateToString(state);
		String message = "Change system state failed: " + previousState + " -> " + futureState + ".";
		
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_ENUM_NO_MATCH, message);
	}

	public void unlockServer() throws In2sMCDShareException {
		
		In2sMCDServer.getInstance().unlockServer(this);
	}

	public void unprepareInterface() throws In2sMCDCommunicationException {
		
		if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
			In2sLogger.log(In2sMCDSystem.class, In2sLogger.LEVEL_TRACE,"Start unpreparing interface.");
		// Same state check as prepareInterface: in other states the call only logs and returns.
		if ((getSystemState() != MCDSystemState.eINITIALIZED) && (getSystemState() != MCDSystemState.ePROJECT_SELECTED))
		{
			if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
				In2sLogger.log(In2sMCDSystem.class, In2sLogger.LEVEL_TRACE,
						"Failed to unprepare interface, because the system is neither in state eINITIALIZED " +
						"nor in ePROJECT_SELECTED");
		}
		else
		{
			In2sMCDServer.getInstance().unprepareInterface();
			if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
				In2sLogger.log(In2sMCDSystem.class, In2sLogger.LEVEL_TRACE,"Successfully unprepared interface.");
		}
	}
	
	public void unprepareVciAccessLayer() throws In2sMCDSystemException
	{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	public void unsupportedComParametersAccepted(boolean isEnabled) throws In2sMCDSystemException {
		
		// The value may change only when one of these two configuration flags is set; otherwise
		// the method throws and the field keeps its value.
		if (In2sMCDSystemConfiguration.getInstance().isTestsuite() || 
			In2sMCDSystemConfiguration.getInstance().isDaimler())
		{
			this.isUnsupportedComParametersAccepted = isEnabled;
		}
		else{
			throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
		}			
	}
	
	public long getInterfaceNumber() { return 0; }

	public String getLongName() {
		
		return "Example MCD 3D Runtimesystem (ASAM V2.00.02)";
	}

	public long getMaxNoOfClients() {
		return 1;
	}
	
	public int getObjectType ()
	{
		return MCDObjectType.eMCDSYSTEM;
	}
	
	public int getServerType ()
	{
		return 0xA07;
	}
	
	public String getShortName() {
		
		return "Example MCD 3D Runtimesystem (ASAM V2.00.02)";
	}

}
