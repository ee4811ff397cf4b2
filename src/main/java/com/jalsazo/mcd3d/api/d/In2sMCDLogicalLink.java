/*
 * Wraps a logical-link runtime object: each call checks that the wrapper is still valid and, where
 * needed, that its state allows the call, then hands the work to an In2sMCDLogicalLinkInternal and
 * publishes link events through the server's event logic. The int field myState holds the link
 * state. open moves it from 769 to 770, gotoOnline from 770 to 771, and the start and stop
 * communication callbacks toggle it between 771 and 772. close or resetCallback return it to 769.
 * setValid(false) drops the internal link and the producer project, after which the methods that
 * check isValid throw eRT_OBJECT_DISCONNECTED, and several interface methods always throw
 * eSYSTEM_METHOD_NOT_SUPPORTED.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDAccessKeys;
import asam.d.MCDConfigurationRecords;
import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbDiagVariable;
import asam.d.MCDDbLogicalLink;
import asam.d.MCDDbMatchingPattern;
import asam.d.MCDDbUnitGroup;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDDiagService;
import asam.d.MCDEventHandler;
import asam.d.MCDException;
import asam.d.MCDInterface;
import asam.d.MCDInterfaceResource;
import asam.d.MCDLogicalLink;
import asam.d.MCDService;
import asam.d.MCDValue;
import asam.d.MCDValues;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDShareException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.d.mcdEvents.CommunicationStartedEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.LinkClosedEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.LinkOpenedEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.CommunicationStoppedEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.LinkVariantIdentifiedEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.LinkVariantSelectedEvent;
import com.jalsazo.mcd3d.api.ext.In2sMCDInterface;

import java.util.Vector;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDLogicalLink extends In2sMCDObject implements MCDLogicalLink{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts at 769, the state that close() names eCREATED in its error message; open() accepts no
	 * other value, and isAtLeastOpen treats every value except 769 as opened.
	 */
	private int myState = 769;
	/**
	 * Cleared by setValid(false); once false, the guarded methods throw before they touch
	 * myLogicalLinkInternal, which is null by then.
	 */
	private boolean isValid = true;
	
	/**
	 * Public and set to null by setValid(false), so code reading the field directly sees null
	 * after invalidation.
	 */
	public In2sMCDLogicalLinkInternal myLogicalLinkInternal;
	private In2sMCDProject myProducerProject;
	
	
	/**
	 * Binds the link to the interface the server last connected. The interface is assigned only
	 * when loadLogicalLink returned an internal link with no interface set, so an internal link
	 * that already has one keeps it.
	 */
	public In2sMCDLogicalLink(In2sMCDDbLogicalLink dbLogicalLink, In2sMCDProject producerProject) {
		In2sMCDInterface lastCtx = In2sMCDServer.getInstance().getLastConnectedInterface();
		
		myLogicalLinkInternal = In2sMCDLogicalLinkInternal.loadLogicalLink(dbLogicalLink, lastCtx);
		
		if (myLogicalLinkInternal.getInterface() == null){
			myLogicalLinkInternal.setInterface(lastCtx);
		}
		this.myProducerProject = producerProject;
	}

	
	/**
	 * Unlike the first constructor, sets the given interface unconditionally, replacing any
	 * interface the loaded internal link already had.
	 */
	public In2sMCDLogicalLink(In2sMCDDbLogicalLink dbLogicalLink, In2sMCDProject producerProject, MCDInterface iface) {
		myLogicalLinkInternal = In2sMCDLogicalLinkInternal.loadLogicalLink(dbLogicalLink, iface);
		
		myLogicalLinkInternal.setInterface(iface);
		
		this.myProducerProject = producerProject;
	}
	
	
	/**
	 * Loads the internal link from an interface resource and sets no interface itself.
	 */
	public In2sMCDLogicalLink(In2sMCDDbLogicalLink dbLogicalLink, In2sMCDProject producerProject, MCDInterfaceResource iRes) {
		myLogicalLinkInternal = In2sMCDLogicalLinkInternal.loadLogicalLink(dbLogicalLink, iRes);
		
		this.myProducerProject = producerProject;
	}
	
		
	@Override
	public synchronized void clearQueue() throws MCDException {	
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method clearQueue failed. The LogicalLink was already removed.");
		}
		
		// Passes this wrapper along with the request to the internal link, as most of the
		// delegating methods here do.
		myLogicalLinkInternal.clearQueue(this);
	}

	
	@Override
	public synchronized void close() throws MCDException {
		// The checks run in a fixed order: validity, a running primitive, a non-empty queue,
		// repeated-mode primitives, then state 769. A link still in 769 with a running job
		// therefore reports DIAGCOMM_RUNNING rather than the state error.
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID, "The LogicalLink was already removed.");
		}
		
		if (myLogicalLinkInternal.myCurrentRunningDiagComPrimitive != null){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.DIAGCOMM_RUNNING,
					"Can't close LogicalLink. There is at least one DiagComm running on this LogicalLink!");
		}
		else if (!myLogicalLinkInternal.getInstructionQueue().isEmpty(this)){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.QUEUE_NOT_EMPTY, 
					"Can't close LogicalLink. InstructionQueue isn't empty.");
		}
		Vector repeatedRunningDiagComms = myLogicalLinkInternal.getCurrentRepeatedRunningDiagComms();
		// A null vector is treated like an empty one and lets the close proceed.
		if (repeatedRunningDiagComms != null &&
				repeatedRunningDiagComms.size() > 0){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.DIAGCOMM_RUNNING,
					"Can't close LogicalLink. There is at least one DiagComm running in repeated mode on this LogicalLink!");
		}
		else if (myState == 769){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_LL_STATE_CREATED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE,
					"The logical link can't be closed if it is already in the state eCREATED.");
		}
		
		// raises an exception if the symbolic key MCD_SK_PHYSICAL_VEHICLE_LINK_KEY
		// is not attached to this logical link
		myLogicalLinkInternal.getDbObject().getDbPhysicalVehicleLinkOrInterface();
			
		// myState is reset only after the internal close returns, so if that call throws, the
		// state stays unchanged and no event is sent.
		myLogicalLinkInternal.close(this);
		myState = 769;

		
		// Listeners are told after myState is back at 769, so a handler that reads getState sees
		// the closed state.
		LinkClosedEvent evt = new LinkClosedEvent(this);
		In2sMCDServer.getInstance().getEventLogic().informHandler(evt);
	}

	@Override
	public MCDService createDVServiceByRelationType(String eDiagServiceRelationType) throws In2sMCDProgramViolationException, In2sMCDSystemException{
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method createDVServiceByRelationType failed. The LogicalLink was already removed.");
		}
		return myLogicalLinkInternal.createDVServiceByRelationType(eDiagServiceRelationType, this);
	}


	/**
	 * Overload that also passes a DB diag variable to the internal link; it declares the broader
	 * MCDException.
	 */
	public MCDService createDVServiceByRelationType(MCDDbDiagVariable dbDV, String eDiagServiceRelationType) throws MCDException {
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method createDVServiceByRelationType 2 failed. The LogicalLink was already removed.");
		}
		return myLogicalLinkInternal.createDVServiceByRelationType(dbDV, eDiagServiceRelationType, this);
	}


    @Override
    public synchronized MCDDiagComPrimitive createDiagComPrimitiveByDbObject(
    		MCDDbDiagComPrimitive dbDiagComPrinitive) throws MCDException{
    	// Of the primitive factory methods, only this by-DbObject variant holds the wrapper's
    	// lock; the name, semantic-attribute and type variants delegate without it.
    	if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method createDiagComPrimitiveByDbObject failed. The LogicalLink was already removed.");
		}
    	
    	return myLogicalLinkInternal.createDiagComPrimitiveByDbObject(dbDiagComPrinitive, this);
    }


    @Override
    public MCDDiagComPrimitive createDiagComPrimitiveByName(String dbDiagComPrimitiveName) throws MCDException {
    	if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method createDiagComPrimitiveByName failed. The LogicalLink was already removed.");
		}
    	
		return myLogicalLinkInternal.createDiagComPrimitiveByName(dbDiagComPrimitiveName, this);
	}
    

    @Override
	public MCDDiagComPrimitive createDiagComPrimitiveBySemanticAttribute(String dbSemanticAttribute) throws MCDException {
    	if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method createDiagComPrimitiveBySemanticAttribute failed. The LogicalLink was already removed.");
		}
    	
		return myLogicalLinkInternal.createDiagComPrimitiveBySemanticAttribute(dbSemanticAttribute, this);
	}
	
	
	@Override
	public MCDDiagComPrimitive createDiagComPrimitiveByType(
			int eDiagComPrimitiveType) throws MCDException {
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method createDiagComPrimitiveByType failed. The LogicalLink was already removed.");
		}
		
		return myLogicalLinkInternal.createDiagComPrimitiveByType(eDiagComPrimitiveType, this);
	}


	@Override
	public MCDDiagService createDynIdComPrimitiveByTypeAndDefinitionMode(int type, String mode) throws In2sMCDSystemException {
		// Reports METHOD_PART_NOT_IMPLEMENTED, whereas the other unsupported methods here use
		// METHOD_NOT_IMPLEMENTED.
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
	}

	@Override
	public void disableReducedResults() throws In2sMCDSystemException{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}
	
	
	@Override
	public void enableReducedResults() throws In2sMCDSystemException{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}


	@Override
	public MCDValues execIOCtrl(String ioCtrlName, MCDValue inputData, long inputDataItemType,
			long outputDataSize) throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}


	@Override
	public MCDConfigurationRecords getConfigurationRecords() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}


	@Override
	public MCDDbLogicalLink getDbObject() throws In2sMCDProgramViolationException {
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method getDbObject failed. The LogicalLink was already removed.");
		}
		
		return myLogicalLinkInternal.getDbObject();
	}


	@Override
	public MCDValues getDefinableDynIds() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}


	@Override
	public MCDAccessKeys getIdentifiedVariantAccessKeys() throws In2sMCDProgramViolationException {
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method getIdentifiedVariantAccessKeys failed. The LogicalLink was already removed.");
		}
		
		return myLogicalLinkInternal.getIdentifiedVariantAccessKeys();
	}


	@Override
	public MCDInterfaceResource getInterfaceResource() throws In2sMCDProgramViolationException {
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method getInterfaceResource failed. The LogicalLink was already removed.");
		}
		MCDInterfaceResource res = myLogicalLinkInternal.getSelectedInterfaceResource();
		// A null resource becomes an eRT_PDU_API_NOT_SUPPORTED exception, so this method never
		// returns null, while getSelectedInterfaceResource returns the raw value.
		if (res == null){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_PDU_API_NOT_SUPPORTED, 53343, 
					"D-server does not support D-PDU API: resource cannot be determined ");
		}
		
		return res;
	}


	public In2sMCDLogicalLinkInternal getInternalLogicalLink() {
		// Returns the field without a validity check, so it yields null after setValid(false).
		return myLogicalLinkInternal;
	}
	
	@Override
	public int getLockState() throws In2sMCDProgramViolationException {
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method getLockState failed. The LogicalLink was already removed.");
		}
		
		return myLogicalLinkInternal.getLockState(this);
	}


	@Override
	public MCDDbMatchingPattern getMatchedDbEcuVariantPattern() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}


	public In2sMCDProject getProducerProject() {
		// No validity check; the result is null after setValid(false).
		return myProducerProject;
	}


	@Override
	public int getQueueErrorMode() throws In2sMCDProgramViolationException {
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method getQueueErrorMode failed. The LogicalLink was already removed.");
		}
		
		return myLogicalLinkInternal.getQueueErrorMode();
	}


	@Override
	public long getQueueFillingLevel() throws In2sMCDProgramViolationException {
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method getQueueFillingLevel failed. The LogicalLink was already removed.");
		}
		
		return myLogicalLinkInternal.getQueueFillingLevel();	
	}


	@Override
	public long getQueueSize() throws In2sMCDProgramViolationException {
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method getQueueSize failed. The LogicalLink was already removed.");
		}
		
		return myLogicalLinkInternal.getQueueSize();
	}


	@Override
	public int getQueueState() throws MCDException {
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method getQueueState failed. The LogicalLink was already removed.");
		}
		
		return myLogicalLinkInternal.getQueueState(this);
	}
	
	
	@Override
	public synchronized MCDInterfaceResource getSelectedInterfaceResource(){	
		// Has no validity guard, unlike getInterfaceResource, and passes a null resource straight
		// through.
		return myLogicalLinkInternal.getSelectedInterfaceResource();
	}


	@Override
	public MCDAccessKeys getSelectedVariantAccessKeys() throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method getSelectedVariantAccessKeys failed. The LogicalLink was already removed.");
		}
		
		return myLogicalLinkInternal.getSelectedVariantAccessKeys();
	}


	@Override
	public boolean isUnsupportedComParametersAccepted() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}


	@Override
	public void unsupportedComParametersAccepted(boolean isFree) throws In2sMCDSystemException{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}


	public boolean isAtLeastOnline() {
		// True only for 771 and 772, the two states that open() pairs with the ONLINE and
		// COMMUNICATION errors.
		return this.myState == 771 || this.myState == 772;
	}


	public boolean isAtLeastOpen() {
		// Any value other than 769 counts as opened, including values that the switch in open()
		// would reject as unknown.
		return this.myState != 769;
	}


	public boolean isValid() {
		return this.isValid;
	}

	
	public void lockLink() throws MCDException{
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method lockLink failed. The LogicalLink was already removed.");
		}
		
		// Unlike most methods that change the link, this one does not synchronize on the wrapper
		// before delegating.
		myLogicalLinkInternal.lockLink(this);
	}
	

	@Override
	public synchronized void open() {
		// open() declares no checked exceptions, so every failure, including an MCDException,
		// leaves through rethrow unwrapped.
		try {
			if (!isValid()){
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
						"Method open failed. The LogicalLink was already removed.");
			}
			
			// Only 769 proceeds. Each other known state maps to its own NOT_ALLOWED code, and any
			// other value is reported as VALUE_ENUM_NO_MATCH; for example, opening twice finds 770
			// and throws eRT_NOT_ALLOWED_IN_LL_STATE_OFFLINE.
			switch (myState) {
			case 770: throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_LL_STATE_OFFLINE, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE);
			case 771: throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_LL_STATE_ONLINE, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE);
			case 772: throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_LL_STATE_COMMUNICATION, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE);
			case 769: break;
			default: throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_ENUM_NO_MATCH, 
					"Unknown LogicalLink state: "+myState);
			}
			
			// raises an exception if the symbolic key MCD_SK_PHYSICAL_VEHICLE_LINK_KEY
			// is not attached to this logical link
			myLogicalLinkInternal.getDbObject().getDbPhysicalVehicleLinkOrInterface();
				
			myLogicalLinkInternal.open(this);
			// Set after the internal open succeeds and before the LinkOpenedEvent is built, so
			// handlers already see 770.
			myState = 770;

			LinkOpenedEvent evt = new LinkOpenedEvent(this);
			In2sMCDServer.getInstance().getEventLogic().informHandler(evt);

		} catch (Throwable e) {
			// The throw keyword only tells the compiler that this path ends, because rethrow never
			// returns.
			throw rethrow(e);
		}
	}


	@Override
	public synchronized void releaseEventHandler(long idOfEventHandlerToBeReleased) throws In2sMCDParameterizationException,
		In2sMCDProgramViolationException {
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method releaseEventHandler failed. The LogicalLink was already removed.");
		}
		
		// Handlers are held in the server-wide event logic, which receives this wrapper together
		// with the handler id.
		In2sMCDServer.getInstance().getEventLogic().removeEventHandler(this, idOfEventHandlerToBeReleased);
	}


	@Override
	public void removeDiagComPrimitive(MCDDiagComPrimitive diagComPrimitive) throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException{
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method removeDiagComPrimitive failed. The LogicalLink was already removed.");
		}
		
		myLogicalLinkInternal.removeDiagComPrimitive(diagComPrimitive);	
	}


	@Override
	public synchronized void reset(){
		// On an invalid link this logs at debug level and returns instead of throwing, unlike the
		// other guarded methods; myState is changed only in resetCallback.
		if (!isValid()){
			if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)){
				String msg = "Reset failed. The LogicalLink was already removed.";
				In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, msg);
			}
			return;
		}
		
		myLogicalLinkInternal.reset();
	}

	
	public void resetCallback() {
		// Does nothing when the link is invalid or already at 769, so a repeated callback fires
		// LinkClosedEvent only once.
		if(!isValid() || !isAtLeastOpen()){
			return;
		}
		
		myState = 769;

		LinkClosedEvent evt = new LinkClosedEvent(this);
		In2sMCDServer.getInstance().getEventLogic().informHandler(evt);
	}


	@Override
	public synchronized void resume() throws MCDException {
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method resume failed. The LogicalLink was already removed.");
		}
		
		this.myLogicalLinkInternal.resume(this);
	}


	@Override
	public synchronized void selectInterfaceResource(MCDInterfaceResource iRes){	
		myLogicalLinkInternal.selectInterfaceResource(iRes);
	}


	@Override
	public void sendBreak() throws In2sMCDSystemException{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	
	@Override
	public synchronized long setEventHandler(MCDEventHandler eventHandler) throws In2sMCDProgramViolationException {
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method setEventHandler failed. The LogicalLink was already removed.");
		}
		
		return In2sMCDServer.getInstance().getEventLogic().addEventHandler(this, eventHandler);
	}


	@Override
	public synchronized void setQueueErrorMode(int mode) throws In2sMCDParameterizationException,
		In2sMCDProgramViolationException, In2sMCDShareException{
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method setQueueErrorMode failed. The LogicalLink was already removed.");
		}
		
		myLogicalLinkInternal.setQueueErrorMode(mode, this);
	}


	@Override
	public synchronized void setQueueSize(long nrOfActiveJobs) throws MCDException {
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method setQueueSize failed. The LogicalLink was already removed.");
		}
		
		// The long is narrowed to int, so values above Integer.MAX_VALUE wrap; for example,
		// 2147483648 becomes -2147483648.
		myLogicalLinkInternal.setQueueSize((int)nrOfActiveJobs, this);
	}


	@Override
	public void setUnitGroup(String name) throws In2sMCDSystemException{
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}


	public synchronized void setValid(boolean isValid) {
		// Invalidating drops both references, so this wrapper no longer holds the internal link or
		// the project. Passing true again restores only the flag, not the references.
		if (!isValid){ // release references
			if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)){
				String msg = "MCDLogicalLink: Set myLogicalLinkInternal and myProducerProject to null...";
				In2sLogger.log(this, In2sLogger.LEVEL_TRACE, msg);
			}
			this.myLogicalLinkInternal = null;
			this.myProducerProject = null;
		}
		this.isValid = isValid;
	}


	/**
	 * callback for startCommunicationRequest
	 */
	public void startCommmunicationCallback() {
		// Only 771 moves to 772; when the link is invalid or in any other state, the callback is
		// ignored and no event fires.
		if (!isValid() || this.myState != 771) {
			return;
		}
		
		this.myState = 772;
		
		CommunicationStartedEvent evt = new CommunicationStartedEvent(this);
		In2sMCDServer.getInstance().getEventLogic().informHandler(evt);
	}


	/**
	 * callback for stopCommunicationRequest
	 */
	public void stopCommmunicationCallback() {
		// Only 772 moves back to 771; a callback arriving in any other state, or on an invalid
		// link, changes nothing.
		if (!isValid() || this.myState != 772) {
			return;
		}
		
		this.myState = 771;
		
		CommunicationStoppedEvent evt = new CommunicationStoppedEvent(this);
		In2sMCDServer.getInstance().getEventLogic().informHandler(evt);
	}


	@Override
	public synchronized void suspend() throws MCDException {
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method suspend failed. The LogicalLink was already removed.");
		}
		
		myLogicalLinkInternal.suspend(this);
	}


	@Override
	public void unlockLink() throws MCDException{
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method unlockLink failed. The LogicalLink was already removed.");
		}
		
		myLogicalLinkInternal.unlockLink(this);	
	}

	
	/**
	 * callback for identifyVariantRequest and selectVariantRequest
	 */
	public void variantIdentCallback(boolean isSelectCallback) {		
		// A link in 772 first drops to 771 with a CommunicationStoppedEvent, and the variant event
		// then carries the state after that step; for example, entering at 772 reports 771.
		if (isValid() && this.myState == 772) {
			this.myState = 771;

			CommunicationStoppedEvent commStoppedEvt = new CommunicationStoppedEvent(this);
			In2sMCDServer.getInstance().getEventLogic().informHandler(commStoppedEvt);
		}
		
		// Unlike the communication callbacks, the variant event is sent even when the link is
		// invalid or in a state other than 772.
		if (isSelectCallback) {
			LinkVariantSelectedEvent evt = new LinkVariantSelectedEvent(this, this.getState());
			In2sMCDServer.getInstance().getEventLogic().informHandler(evt);
		}
		else {
			LinkVariantIdentifiedEvent evt = new LinkVariantIdentifiedEvent(this, this.getState());
			In2sMCDServer.getInstance().getEventLogic().informHandler(evt);
		}
	}


	@Override
	public int getState() {	
		return this.myState;
	}

	
	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDLOGICALLINK;
	}


	@Override
	public int getType() throws In2sMCDProgramViolationException {
		if (!isValid()){
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
					"Method getType failed. The LogicalLink was already removed.");
		}
		
		return this.myLogicalLinkInternal.getType();
	}


	@Override
	public long getUniqueRuntimeID() {
		try {
			// This signature declares no checked exception, so the unsupported-method error is
			// wrapped in a RuntimeException.
			throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
		} catch (In2sMCDSystemException e) {
			throw new RuntimeException(e);
		}
	}


	@Override
	public MCDDbUnitGroup getUnitGroup() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	
	@Override
	public synchronized void gotoOnline() {
		try {
			if (!isValid()){
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_OBJECT_DISCONNECTED, In2sMCDErrorVendorCodes.OBJECT_INVALID,
						"Method gotoOnline failed. The LogicalLink was already removed.");
			}
			
			switch (myState) {
			case 770: break;
			case 769: throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_LL_STATE_CREATED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE);
			case 771: throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_LL_STATE_ONLINE, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE);
			case 772: throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_LL_STATE_COMMUNICATION, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE);
			default: throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_ENUM_NO_MATCH, "Unknown LogicalLink state: "+myState);
			}
			
			myLogicalLinkInternal.gotoOnline(this);
			// Set only after the internal call returns, so a failure leaves the link at 770.
			myState = 771;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}


	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast is erased, so the original throwable is thrown as is at run time.
		// Callers infer T as RuntimeException, so checked exceptions pass without a throws clause,
		// and the RuntimeException return type allows the form throw rethrow(e).
		throw (T) thrown;
	}

}
