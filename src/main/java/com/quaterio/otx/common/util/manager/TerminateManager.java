package com.quaterio.otx.common.util.manager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.event.EventProvider;
import com.quaterio.otx.common.util.event.ThreadRequestState;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

/**
 * This class requests all threads of the current thread group and its
 * subgroups to exit.
 */

public class TerminateManager {

	/** The logger. */
	private static final Logger logger = LoggerFactory.getLogger(TerminateManager.class);

	/**
	 * Sets an exit request on all alive threads of the thread group and,
	 * recursively, of its subgroups.
	 *
	 * @param eventProvider the provider on which the exit requests are set
	 * @param threadGroup   the thread group
	 * @return true if any thread slot was found in the hierarchy
	 */
	private static boolean setThreadRequest(EventProvider eventProvider, ThreadGroup threadGroup) {
		// The result reports whether any thread slot was seen anywhere in the hierarchy. It does
		// not report whether an exit request was actually set.
		boolean result = false;

		// The active counts are estimates. The arrays are sized from them at this moment, and
		// unused slots stay null.
		int threadGroupCount = threadGroup.activeGroupCount();
		ThreadGroup[] subGroups = new ThreadGroup[threadGroupCount];

		threadGroup.enumerate(subGroups);

		for (ThreadGroup subGroup : subGroups) {
			// Subgroups are handled before the threads of this group, and their results are OR-ed
			// in.
			if (subGroup != null) {
				result |= setThreadRequest(eventProvider, subGroup);
			}
		}

		int threadCount = threadGroup.activeCount();
		Thread[] threads = new Thread[threadCount];
		threadGroup.enumerate(threads);

		for (Thread thread : threads) {
			// Null slots and threads that have already finished get no request.
			if (thread != null && thread.isAlive()) {
				// Threads are asked to exit with the ExitOnNotMutex state rather than being
				// stopped directly.
				eventProvider.setExitRequest(thread, ThreadRequestState.ExitOnNotMutex);
			}
			// Set for every slot, even a null or finished one. It is therefore true as soon as an
			// active count reported at least one thread.
			result = true;
		}

		return result;
	}

	/**
	 * Sets the current thread group to daemon and requests all its threads to
	 * exit. Throws an OtxException (TerminateLanesMissUse) if no thread was found.
	 * 
	 * @param eventProvider Used to set the exit requests on the threads.
	 */
	public static void terminateLanes(EventProvider eventProvider) {
		// The calling thread belongs to this group, so it also receives an exit request.
		ThreadGroup rootGroup = Thread.currentThread().getThreadGroup();
		// A daemon group is destroyed automatically once its last thread ends, so the group does
		// not outlive the terminated lanes.
		rootGroup.setDaemon(true);
		// The exception is raised only when no thread slot was found in the whole hierarchy.
		if (!setThreadRequest(eventProvider, rootGroup)) {
			throw new OtxException(CoreTypes.Exception, I18NManager.getString("TerminateLanesMissUse"));
		}
	}

}
