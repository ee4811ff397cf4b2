/*
 * Runs variant identification with selection synchronously on its logical link. executeSync
 * checks, under the link's monitor, that the link is valid, online and not in the refused lock
 * state, and that this primitive is idle and not repeating. It then switches state and runs the
 * shared identify() outside the lock. Finally it reports the identified variant to the link with
 * the selection flag true and returns to idle.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;
import asam.d.MCDResult;
import asam.d.MCDVariantIdentificationAndSelection;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDShareException;

import asam.d.MCDObjectType;
public class In2sMCDVariantIdentificationAndSelection extends In2sMCDVariantIdentificationAbstract implements MCDVariantIdentificationAndSelection
{
	private static final long serialVersionUID = 1L;

	/**
	 * The base constructor builds the short-name map of identification services and loads the ECU
	 * variants of the link's base variant, which identify() later walks in order.
	 */
	public In2sMCDVariantIdentificationAndSelection(In2sMCDDbVariantIdentificationAndSelection dbParent, In2sMCDLogicalLink a_mcdProducer) throws MCDException
	{
	    super(dbParent, a_mcdProducer);
	}

	/* (non-Javadoc)
	 * @see asam.d.MCDVariantIdentificationAndSelection#executeSync()
	 */
	@Override
    public synchronized MCDResult executeSync() throws In2sMCDParameterizationException, In2sMCDProgramViolationException, In2sMCDShareException
    {
	    isSyncExecute = true;
	    
	    // Holding the link's monitor makes the checks and the move to executing one step for any
	    // other code locking the same link.
	    synchronized (myProducerLogicalLink)
	    {
	        // check, if LogicalLink is still valid
	        if (!myProducerLogicalLink.isValid())
	        {
                throw new In2sMCDProgramViolationException (53314, 1410, "The LogicalLink for this MCDVariantIdentificationAndSelection was removed. The MCDVariantIdentificationAndSelection will not be executed!");
	        }
	        
	        // check for valid state (IDLE)
	        if (getState() != 25089)
	        {
                throw new In2sMCDProgramViolationException (53278, 1411, "MCDVariantIdentificationAndSelection must be in State IDLE for executeSync()");
	        }
	        
	        // check LogicalLinks state
	        if (!myProducerLogicalLink.isAtLeastOnline())
	        {
	            // execution rejected. Please set LogicalLink in correct state before execution
                throw new In2sMCDProgramViolationException (53327, 1411, "You have to call MCDLogicalLink.open() and MCDLogicalLink.gotoOnline() before MCDVariantIdentificationAndSelection.executeSync()");
	        }
	        
	        // check RuntimeMode
	        if (myRuntimeMode == 26882)
	        {
                throw new In2sMCDProgramViolationException (53326, 1500);
	        }
	        
            // check RepetitionState
            if (myRepetitionState == 26370)
            {
                throw new In2sMCDProgramViolationException (53280, 1411, "Synchronous Execution of this job failed. Invalid repetition state for a MCDVariantIdentificationAndSelection control primitive: eREPEATING.");
            }	        

            // check for invalid LockState
            if (myProducerLogicalLink.getLockState() == 515)
            {
                throw new In2sMCDShareException (61457, 1600);
            }
            
            // all checks passed, state EXECUTING
            setResetCounter();
            // The state changes only after every check passes, so a rejected call leaves the state
            // untouched.
            setState(25090);
	    }
	    
	    // initialize error-storage
        myErrors = new In2sMCDErrors();
        
        // execute
        MCDResult res;
        
        // Identification clears myIdentifiedVariant first and sets it only when a pattern matches.
        // When nothing matches, the link gets null and the result carries a no-variant error
        // instead of an exception.
        res = identify();
        
        // report the identified variant to the logical link
        myProducerLogicalLink.getInternalLogicalLink().indicateVariantIdentification(myIdentifiedVariant,true);
        
        // before finishing: set state again to IDLE
        setState(25089);
        
        return res;
    }
	
	/**
	 * This object type is all that sets this class apart from plain identification, apart from the
	 * reporting flag.
	 */
	@Override
	public int getObjectType()
	{
	    return MCDObjectType.eMCDVARIANTIDENTIFICATIONANDSELECTION;
	}

}
