/*
 * Runs variant identification synchronously on its logical link. executeSync checks, under the
 * link's monitor, that the link is valid, online and not in the refused lock state, and that this
 * primitive is idle and not repeating. It then switches state and runs the base identify() outside
 * the lock. Finally it reports the identified variant to the link with the selection flag false
 * and returns to idle.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;
import asam.d.MCDResult;
import asam.d.MCDVariantIdentification;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDShareException;

import asam.d.MCDObjectType;
public class In2sMCDVariantIdentification extends In2sMCDVariantIdentificationAbstract implements MCDVariantIdentification

{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The base constructor maps each identification service by short name and loads the ECU
	 * variants of the link's base variant; both are needed before identify() runs.
	 */
	public In2sMCDVariantIdentification(In2sMCDDbVariantIdentification a_mcdDbObject, In2sMCDLogicalLink a_mcdProducer) throws MCDException
			
	{
	    super(a_mcdDbObject, a_mcdProducer);
	}
	
	/* (non-Javadoc)
	 * @see asam.d.MCDVariantIdentification#executeSync()
	 */
	@Override
    public synchronized MCDResult executeSync() throws In2sMCDParameterizationException,
                                                       In2sMCDProgramViolationException,
                                                       In2sMCDShareException
                                                       
    {
	    isSyncExecute = true;
	    
	    // The checks and the state switch share one monitor on the link, so they run as one step
	    // for any code locking the same link.
	    synchronized (myProducerLogicalLink)
	    {
	        // check, if LogicalLink is still valid
	        if (!myProducerLogicalLink.isValid())
	        {
                throw new In2sMCDProgramViolationException (53314, 1410, "The LogicalLink for this MCDVariantIdentification was removed. The MCDVariantIdentification will not be executed!");
	        }
	        
	        // check for valid state (IDLE)
	        if (getState() != 25089)
	        {
                throw new In2sMCDProgramViolationException (53278, 1411, "MCDVariantIdentification must be in State IDLE for executeSync()");
	        }
	        
	        // check LogicalLinks state
	        if (!myProducerLogicalLink.isAtLeastOnline())
	        {
	            // execution rejected. Please set LogicalLink in correct state before execution
                throw new In2sMCDProgramViolationException (53327, 1411, "You have to call MCDLogicalLink.open() and MCDLogicalLink.gotoOnline() before MCDVariantIdentification.executeSync()");
	        }
	        
	        // check RuntimeMode
	        if (myRuntimeMode == 26882)
	        {
                throw new In2sMCDProgramViolationException (53326, 1500);

	        }
	        
            // check RepetitionState
            if (myRepetitionState == 26370)
            {
                throw new In2sMCDProgramViolationException (53280, 1411, "Synchronous Execution of this job failed. Invalid repetition state for a MCDVariantIdentification control primitive: eREPEATING.");
            }	        

            // check for invalid LockState
            if (myProducerLogicalLink.getLockState() == 515)
            {
                throw new In2sMCDShareException (61457, 1600);
            }
            
            // all checks passed, state EXECUTING
            setResetCounter();
            // The state changes only after every check passes, so a rejected call leaves the state
            // as it was.
            setState(25090);
	    }
	    
	    // initialize error-storage
        myErrors = new In2sMCDErrors();
        
        // execute
        MCDResult res;
        
        // identify() clears myIdentifiedVariant and sets it only when a pattern matches, so the
        // next line passes null if nothing matched. It runs without the link lock held.
        res = identify();
        
        // report the identified variant to the logical link
        myProducerLogicalLink.getInternalLogicalLink().indicateVariantIdentification(myIdentifiedVariant,false);

        // before finishing: set state again to IDLE
        setState(25089);
        
        return res;
    }
	
	/**
	 * This object type is all that sets this class apart from the identification-and-selection
	 * primitive, apart from the reporting flag.
	 */
	@Override
	public int getObjectType()
	{
	    return MCDObjectType.eMCDVARIANTIDENTIFICATION;
	}

}
