/*
 * Runs OTX flows concurrently as lanes and collects their outcome. start puts one daemon thread
 * per flow into a fresh OtxThreadGroup, waits for each thread to end, and then rethrows the first
 * failure the lanes reported to the group. startLane wraps each flow: it installs the session
 * adapter, runs optional hooks, and posts thread start and end events to the EventProvider.
 * terminateLanes is called from inside a lane and sends exit requests to every live thread in that
 * lane's group and its subgroups.
 */
package com.quaterio.otx.common.controlflow;

import com.quaterio.otx.common.adapter.SessionAdapter;
import com.quaterio.otx.common.adapter.SessionAdapterHolder;
import com.quaterio.otx.common.controlflow.exceptions.ExitException;
import com.quaterio.otx.common.controlflow.exceptions.ReturnException;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.debug.ExecutionStack;
import com.quaterio.otx.common.util.event.EventProvider;
import com.quaterio.otx.common.util.event.EventType;
import com.quaterio.otx.common.util.event.ThreadRequestState;
import com.quaterio.otx.common.util.eventprovider.event.ThreadEvent;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class OtxParallel {

	/**
	 * 
	 * @param groupThread
	 * @return <code>true</code>, if the group or one of its subgroups contains at least one thread.
	 * <code>false</code>, if no thread was found
	 */
	private static boolean setExitRequest(EventProvider eventProvider, ThreadGroup groupThread) {
		// Subgroups are handled first, by recursion; activeCount and activeGroupCount are
		// estimates, so enumerate can leave null slots, which the loops skip.
		int numThreads = groupThread.activeGroupCount();
		ThreadGroup[] subGroups = new ThreadGroup[numThreads];
		groupThread.enumerate(subGroups);
		boolean exitSend = false;
		for (int i=0;i<subGroups.length;i++)
			if (subGroups[i] != null)
				exitSend |= setExitRequest(eventProvider,subGroups[i]);
		
		numThreads = groupThread.activeCount();
		Thread[] threads = new Thread[numThreads];
		groupThread.enumerate(threads);
		for (int i=0;i<threads.length;i++) {
			if (threads[i] != null && threads[i].isAlive())
				eventProvider.setExitRequest(threads[i], ThreadRequestState.ExitOnNotMutex);
			// Set for every slot, so the result is true once the thread array has any slot or a
			// subgroup returned true.
			exitSend = true;
		}
		return exitSend;
	}
	public static void start(List<OtxFlow> flows, EventProvider eventProvider) {
		start(flows, eventProvider, null, null);
	}
	public static Thread startLane(OtxFlow lane, String threadId, OtxThreadGroup threadGroup, EventProvider eventProvider) {
		return startLane(lane, threadId, threadGroup, eventProvider, null, null);
	}

	public static void terminateLanes(EventProvider eventProvider) {
		// The caller's own group is used, so the caller and all its sibling lanes receive the exit
		// request.
		ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
		// destroy the group automatically once its last thread has ended
		threadGroup.setDaemon(true);
		// An empty result means the caller is not inside a group of lanes, which is reported as an
		// OTX exception.
		if (!setExitRequest(eventProvider, threadGroup))
			throw new OtxException(CoreTypes.Exception, "TerminateLanesMissUse");
	}
	
	/**
	 * Lanes start in list order, and all of them start before the first join, so they run
	 * concurrently; an empty list starts nothing and returns at once.
	 */
	public static void start(List<OtxFlow> flows, EventProvider eventProvider, ExecutionStack parentExecutionStack, SessionAdapter sessionAdapter) {
		int laneId = 0;
		// create a thread for every flow of the flows list
		OtxThreadGroup threadGroup = new OtxThreadGroup("Parallel");
		Collection<Thread> threads = new ArrayList<Thread>();
		try {
			for (OtxFlow runnable : flows) {
				// Thread names count up from one, so three flows become thread_1, thread_2 and
				// thread_3.
				threads.add(startLane(runnable,"thread_"+(++laneId),threadGroup,eventProvider, parentExecutionStack, sessionAdapter));
			}
	
			// wait till all lanes are finished
			for (Thread thread : threads) {
				// checkExit runs before each join and again after an interrupted join, because an
				// interrupt only ends the join, never the wait.
				while (thread.isAlive()) {
					eventProvider.checkExit();
					try {
						thread.join();
					} catch (InterruptedException e) {
						// do nothing
					}
				}
			}
	
			// Runs only after every lane has ended, so the first failure recorded by any lane
			// reaches the caller.
			threadGroup.throwException();
		} finally {
			try {
				// destroy throws if the group still has threads or was already destroyed; that is
				// swallowed so the exception from the try block is the one that propagates.
				threadGroup.destroy();
			} catch(Throwable e) {
				//do nothing
			}
		}
	}
	
	public static Thread startLane(OtxFlow lane, String threadId, OtxThreadGroup threadGroup, EventProvider eventProvider, ExecutionStack parentExecutionStack,  SessionAdapter sessionAdapter) {
		return startLane(lane, threadId, threadGroup, eventProvider, parentExecutionStack, sessionAdapter, null, null);
	}
	public static Thread startLane(OtxFlow lane, String threadId, final OtxThreadGroup threadGroup, final EventProvider eventProvider, final ExecutionStack parentExecutionStack,
			final SessionAdapter sessionAdapter, final Runnable beforeFlow, final Runnable afterFlow) {
		// Reporting exceptions to the group in the catch block lets the starting thread rethrow
		// them, since a thread's exceptions do not reach the thread that started it.
		Thread thread = new Thread(threadGroup, ()->{
			
			EventType eventType = EventType.ThreadEnd;
			boolean isThreadStarted = false;
			try {
				SessionAdapterHolder.setSessionAdapter(sessionAdapter);
				
				if (beforeFlow!=null)
					beforeFlow.run();
				
				ThreadEvent threadEvent = new ThreadEvent(EventType.ThreadStart, Thread.currentThread(), parentExecutionStack);
				eventProvider.deployEvent(threadEvent);
				// The flag records that ThreadStart was posted, so the finally block posts the
				// matching end event only in that case.
				isThreadStarted = true;
				lane.execute();
			} catch(Throwable e) {
				// the exception is reported to the group and rethrown by the starting thread
				threadGroup.exceptionOccoured(e);
				if (e instanceof ReturnException) {
					return;
				} else if (e instanceof ExitException) {
					return;
				}
			} finally {
				if (afterFlow!=null)
					afterFlow.run();
				
				// Even after a Return or Exit exception, the finally block runs afterFlow before
				// the end event and resets the adapter last.
				if (isThreadStarted) {
					ThreadEvent threadEvent = new ThreadEvent(eventType, Thread.currentThread(), parentExecutionStack);
					eventProvider.deployEvent(threadEvent);
				} else
					eventProvider.checkThreadState();
				SessionAdapterHolder.resetSessionAdapter();
			}
		}, threadId);
		thread.setDaemon(true);
		thread.start();
		return thread;
	}
}
