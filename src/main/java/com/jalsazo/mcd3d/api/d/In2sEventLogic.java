/*
 * Sends queued MCD events to the handlers registered for their source, on a separate thread.
 * myEventTable maps each event source to a LinkedList of NamedEventHandler entries. informHandler
 * appends events to myEvents, and run drains that list in cycles, using one of two pacing loops
 * chosen by the system configuration. Adding the first handler starts the thread, and removing the
 * last one stops it and clears the queue. The waits and the registration methods all lock this
 * instance, so the notifyAll in informHandler can end a 10 ms wait early.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDEventHandler;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.mcdEvents.Event;
import com.jalsazo.mcd3d.api.d.mcdEvents.HandlerAddedEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.HandlerRemovedEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.PrimitiveTerminatedEvent;
import com.jalsazo.util.SynchronizedLinkedList;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class In2sEventLogic implements Runnable
{
  /**
   * Pairs a handler with the ID that addEventHandler returns; removeEventHandler finds the entry
   * to remove by matching this ID.
   */
  public class NamedEventHandler
  {
    private final MCDEventHandler eventHandler;
    private final long handlerID;

    public NamedEventHandler(long id,MCDEventHandler eventHandler)
    {
      handlerID = id;
      this.eventHandler = eventHandler;
    }

    public MCDEventHandler getHandler()
    {
      return eventHandler;
    }

    public long getID()
    {
      return handlerID;
    }
  }

  private boolean isEventLogicActive;
  /**
   * Used only by eventLogicOld as the number of events dispatched between two waits.
   */
  private final static int MAX_NUMBER_OF_EVENTS_PER_CYCLE = 5;
  private Hashtable myEventTable;
  private SynchronizedLinkedList myEvents;
  private long currentHandlerID;
  private volatile Thread eventLogicThread;

  /**
   * Waits up to 10 ms, or less if notifyAll arrives, then dispatches at most as many events as
   * were queued at that moment. For example, with 3 queued, 3 are handled and anything added
   * meanwhile waits for the next cycle.
   */
  private void eventLogic()
  {
    try
    {
      synchronized (this)
      {
        wait(10);
      }
    } catch (InterruptedException e)
    {
      e.printStackTrace();
    }

    int counter = myEvents.size();

    while ((counter != 0) && !myEvents.isEmpty())
    {
      eventLogicInternal();
      counter--;
    }
  }

  /**
   * Handlers are looked up by the event's source first. If none are found, a primitive is replaced
   * by its producer link, and the link is tried and then its project's system. If there is still
   * no entry, the event is dropped with an info log.
   */
  private void eventLogicInternal()
  {
    try
    {
      Event nextEvent = (Event)myEvents.removeFirst();

      Object tableEntry = myEventTable.get(nextEvent.getSource());
      if (tableEntry == null)
      {
        Object eventSource = nextEvent.getSource();
        if (eventSource instanceof In2sMCDDiagComPrimitive) eventSource = ((In2sMCDDiagComPrimitive)eventSource).getProducerLogicalLink();
        if (eventSource instanceof In2sMCDLogicalLink)
        {
          tableEntry = myEventTable.get(eventSource);
          if (tableEntry == null) tableEntry = myEventTable.get(((In2sMCDLogicalLink)eventSource).getProducerProject().getProducerSystem());
        }

        if (tableEntry == null)
        {
          if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_INFO))
            In2sLogger.log(this, In2sLogger.LEVEL_INFO, "No EventHandler is registered.");
          return;
        }
      }

      //Multiple event handler
      if (tableEntry instanceof LinkedList)
      {
        Iterator eventHandlerIterator;
        synchronized (this)
        {
          // The list is copied under the lock so handlers can be added or removed during
          // notification; the handlers themselves are called outside the lock.
          eventHandlerIterator = ((LinkedList)((LinkedList)tableEntry).clone()).iterator();
        }
        while (eventHandlerIterator.hasNext())
        {
          Object handlerObj = eventHandlerIterator.next();
          if (handlerObj instanceof NamedEventHandler)
          {
            MCDEventHandler eventHandler = ((NamedEventHandler)handlerObj).getHandler();
            nextEvent.notifyHandler(eventHandler);
          }
        }
      }
    } catch (Exception e)
    {
      // Any exception is logged and swallowed, so the thread keeps running; the remaining handlers
      // in the list are skipped for this event.
      if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_INFO))
        In2sLogger.logFormatted(this, In2sLogger.LEVEL_INFO, "An exception occured during MCDEvent handling.",new Object[]{e});
    }

  }

  /**
   * counter counts the events dispatched since the last wait. When it reaches 5, the thread waits
   * up to 10 ms and counter resets to 0. An empty queue sets counter to 5 so the next call waits
   * instead of spinning. Trace with 6 events queued: calls with counter 0 to 4 dispatch five, then
   * the sixth call waits and dispatches the last one.
   */
  private int eventLogicOld(int counter)
  {
    int nextCount = counter;

    if (counter == MAX_NUMBER_OF_EVENTS_PER_CYCLE)
    {
      try
      {
        synchronized (this)
        {
          wait(10);
          nextCount = 0;
        }
      } catch (InterruptedException e)
      {
        e.printStackTrace();
        nextCount = 0;
      }
    }

    if (!myEvents.isEmpty())
    {
      eventLogicInternal();
      nextCount++;
    }
    else
    {
      // nothing queued: wait on the next call
      nextCount = MAX_NUMBER_OF_EVENTS_PER_CYCLE;
    }
    return nextCount;
  }

  public In2sEventLogic()
  {
    isEventLogicActive = false;
    myEventTable = new Hashtable();
    myEvents = new SynchronizedLinkedList();
    // Handler IDs start at 1.
    currentHandlerID = 1;
  }

  /**
   Adds a user defined event handler to the list and returns its ID.
   */
  public synchronized long addEventHandler(Object eventSource, MCDEventHandler eventHandler) throws
          In2sMCDProgramViolationException
  {
    LinkedList eventHandlerList;
    if (!myEventTable.containsKey(eventSource))
    {
      eventHandlerList = new LinkedList();
      myEventTable.put(eventSource, eventHandlerList);
    }
    else
    {
      if (myEventTable.get(eventSource) instanceof LinkedList)
        eventHandlerList = (LinkedList)myEventTable.get(eventSource);
      else
      {
        In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Error writing in eventHandlerList (1)");
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.UNEXPECTED_ERROR);
      }
    }

    // IDs are shared across all sources and only ever increase, so an ID is never reused; the
    // value returned below is the one just assigned.
    NamedEventHandler newHandler = new NamedEventHandler(currentHandlerID, eventHandler);
    currentHandlerID++;

    if (eventHandlerList.add(newHandler))
    {

      // startEventLogic does nothing once the thread is active. It has to run before informHandler
      // because informHandler discards events while the logic is inactive.
      if (!myEventTable.isEmpty()) startEventLogic();

      informHandler(new HandlerAddedEvent(eventSource));

      return currentHandlerID - 1;
    }
    else
    {
      In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Error writing in eventHandlerList (2)");
      throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.UNEXPECTED_ERROR);
    }
  }

  /**
   * Events are discarded while the logic is inactive. Only the two listed types wake the waiting
   * thread at once; other events are picked up when the 10 ms wait times out.
   */
  public synchronized void informHandler(Event event)
  {
    if(isEventLogicActive) {
      myEvents.addLast(event);
      if((event instanceof PrimitiveTerminatedEvent) || (event instanceof HandlerRemovedEvent)) {
        notifyAll();
      }
    }
  }

  /**
   Quits the logic.
   */
  public synchronized boolean quitEventLogic()
  {
    if (!isEventLogicActive)
      return false;
    else
    {
      // The running thread checks this flag and leaves its loop after the current cycle; any
      // events still queued are discarded.
      isEventLogicActive = false;
      myEvents.clear();
    }
    return true;
  }

  /**
   Removes a certain event handler out of the list.
   */
  public synchronized void removeEventHandler(Object eventSource, long evLogicHandlerID) throws
          In2sMCDParameterizationException, In2sMCDProgramViolationException
  {
    // A source with no entry causes a program violation, while an unknown ID in an existing list
    // causes a parameterization exception at the end.
    Object tableEntry = myEventTable.get(eventSource);

    if (tableEntry instanceof LinkedList)
    {
      LinkedList list = (LinkedList)tableEntry;

      Iterator handlerListIterator = ((LinkedList)list.clone()).iterator();
      while (handlerListIterator.hasNext())
      {
        Object handlerEntryObj = handlerListIterator.next();
        if (handlerEntryObj instanceof NamedEventHandler)
        {
          NamedEventHandler handlerEntry = (NamedEventHandler)handlerEntryObj;
          if (handlerEntry.getID() == evLogicHandlerID)
          {
            informHandler(new HandlerRemovedEvent(eventSource));

            // A source's entry is removed once its list is empty, and the thread is stopped once
            // no source remains.
            list.remove(handlerEntry);
            if(list.isEmpty()) {
              myEventTable.remove(eventSource);
            }
            if(myEventTable.isEmpty()) quitEventLogic();
            return;
          }
        }
        else
        {
          In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Error searching in eventTable (4)");
          throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.UNEXPECTED_ERROR);
        }
      }
    }
    else
    {
      In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Error searching in eventTable for Handler (3)");
      throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.UNEXPECTED_ERROR);
    }

    In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Remove event handler failed. Can't find the ID in Table");
    throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, "Remove event handler failed. Can't find the ID in Table");
  }

  /**
   * The loop also ends when startEventLogic has replaced eventLogicThread with a newer thread, so
   * an older thread still running exits instead of dispatching alongside the new one.
   */
  public void run()
  {
    int counter = 0;
    while (isEventLogicActive && Thread.currentThread() == eventLogicThread)
    {
      if(In2sMCDSystemConfiguration.getInstance().isVersion()) {
      counter = eventLogicOld(counter);
    }
    else
      eventLogic();
  }

  }

  public synchronized boolean startEventLogic()
  {
    if (isEventLogicActive)
      return false;
    else
    {
      // The volatile field is set before start so the new thread passes the identity check in run.
      eventLogicThread = new Thread((Runnable)this, "IN2S EventLogicThread");
      isEventLogicActive = true;
      eventLogicThread.start();
    }

    return true;

  }
}
