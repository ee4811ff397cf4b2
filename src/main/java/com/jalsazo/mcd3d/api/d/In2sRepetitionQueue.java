/*
 * Keeps repeated diagnostic primitives in a first-in, first-out LinkedList so they run in the
 * order they were queued. Most methods synchronize on the queue object, so producers adding
 * primitives and a consumer calling removeFirst share the list under one lock. A soft capacity is
 * kept in myQueueSize. isRepetitionQueueFull reports against it, but addInstruction appends
 * whatever the fill level, so callers check fullness first.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDiagComPrimitive;
import asam.d.MCDException;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/* ####################################################################################################
 * ###################################### In2sRepetitionQueue ##########################################
 * ####################################################################################################
 */
/**
 * 
 * Internal used to queue repeated jobs and to keep the order of their execution.
 * 
 *
 */
public class In2sRepetitionQueue
{
    private LinkedList myRepetitionQueue = new LinkedList();
    /**
     * Default capacity is Integer.MAX_VALUE / 2, that is 1073741823 entries.
     */
    private int myQueueSize = Integer.MAX_VALUE / 2;
    
    public In2sMCDLogicalLinkInternal myProducerLogicalLink;
	
    public In2sRepetitionQueue(In2sMCDLogicalLinkInternal producerLogicalLink)
    {
        myProducerLogicalLink = producerLogicalLink;
    }
         
	public In2sRepetitionQueue()
	{
	    
	}
	
    /**
     * Null is ignored. Any other argument is cast to In2sMCDDiagComPrimitive, so a different
     * implementation fails with ClassCastException before anything is queued. The sent flag,
     * request counter and cycle-finished flag are reset so the primitive starts a fresh repetition
     * cycle.
     */
    public synchronized void addInstruction(MCDDiagComPrimitive instruction)
    {
    	if(instruction == null)
        {
            return;
        }
    	((In2sMCDDiagComPrimitive) instruction).setSuccessfullySend(false);
    	((In2sMCDDiagComPrimitive) instruction).resetRequestCounter();
    	((In2sMCDDiagComPrimitive) instruction).setRepetitionCycleFinished(false);
    	
        myRepetitionQueue.addLast(instruction);
    }

    public synchronized void clearQueue()
    {
        this.myRepetitionQueue.clear();
    }

    public synchronized boolean contains(MCDDiagComPrimitive myDiagComService)
    {
        return myRepetitionQueue.contains(myDiagComService);
    }

	/**
	 * Returns null for an index at or past the end; a negative index reaches LinkedList.get, which
	 * throws IndexOutOfBoundsException.
	 */
	public synchronized Object get(int i)
	{
		if(myRepetitionQueue == null)
		{
			return null;
		}
		else if(i >= myRepetitionQueue.size())
		{
			return null;
		}
		else
		{			
			return myRepetitionQueue.get(i);
		}		
	}

    public long getQueueFillingLevel()
    {
        return myRepetitionQueue.size();
    }

    public long getQueueSize()
    {
        return this.myQueueSize;
    }

	/**
	 * Returns true if no queued primitive belongs to the given link.
	 */
	public synchronized boolean isEmpty(In2sMCDLogicalLink producerLogicalLink) throws MCDException
	{
        if (producerLogicalLink == null)
		{
		    throw In2sLogger.createException(MCDErrorCodes.ePAR_INVALID_TYPE,
									 	     In2sMCDErrorVendorCodes.PARAMETER_INVALID,
									 	     "The given link must not be null!");  
		}
        boolean empty = true;
        Iterator forIt = myRepetitionQueue.iterator();
        Object element = null;
        
        while (forIt.hasNext())
        {
            element = forIt.next();
            if (element instanceof In2sMCDDiagComPrimitive)
            {
            	// Matching is by identity (==) against each primitive's producer link, so an equal
            	// but distinct link object does not count; a null link was already rejected above
            	// instead of matching nothing.
            	if (((In2sMCDDiagComPrimitive)element).getProducerLogicalLink() == producerLogicalLink)
            	{
            		empty = false;
            		break;
            	}
            }
		}
		return empty;
	}
	
    public synchronized boolean isEmpty()
	{
		return myRepetitionQueue.isEmpty();
	}
        
	public boolean isRepetitionQueueFull()
    {
        return myRepetitionQueue.size() >= myQueueSize;
    }
	
	public synchronized boolean remove(Object object)
	{
		return this.myRepetitionQueue.remove(object);
	}
	
	public synchronized In2sMCDDiagComPrimitive removeFirst()
	{
		Object instruction;
		try
		{
			// On an empty queue LinkedList throws NoSuchElementException; it is printed and the
			// method returns null, which callers must handle.
			instruction = this.myRepetitionQueue.removeFirst();
		}
		catch (NoSuchElementException e)
		{
			e.printStackTrace();
			instruction = null;
		}
		if(instruction instanceof In2sMCDDiagComPrimitive)
		{
			return (In2sMCDDiagComPrimitive) instruction;
		}
		return null;		
	}
    
    /**
     * Negative sizes are rejected; zero is accepted and makes isRepetitionQueueFull true even for
     * an empty queue, since 0 >= 0.
     */
    public synchronized void setQueueSize(int queueSize) throws MCDException
    {
        if(queueSize < 0 || queueSize > Integer.MAX_VALUE)
        {
            throw In2sLogger.createException(MCDErrorCodes.ePAR_INDEX_OUT_OF_RANGE,
                                         In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE,
                                         "Queue size");    
        }
        myQueueSize = queueSize;
    }

}
