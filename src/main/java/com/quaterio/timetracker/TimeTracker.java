package com.quaterio.timetracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.quaterio.license.library.api.ICallbackData;
import com.quaterio.license.library.api.ICallbackRoutine;

/**
 * Watches the system clock for being set back. Each refresh compares the wall clock with the
 * latest time already seen, corrected by the monotonic time that passed since; a clock that
 * stands clearly before that makes the state TIME_MANIPULATED until it catches up again. The
 * callbacks are told of every change of state.
 */
public final class TimeTracker implements TimeTrackerCodes {

	/** How far the clock may stand back (NTP steps, rounding) before it counts as set back. */
	private static final long TOLERANCE_MS = 5 * 60 * 1000L;

	private static TimeTracker instance;

	private final List<ICallbackRoutine> callbacks = new CopyOnWriteArrayList<>();
	private long lastWallTime = System.currentTimeMillis();
	private long lastNanoTime = System.nanoTime();
	private TimeStatus status = TimeStatus.OK;

	private TimeTracker() {
	}

	public static synchronized TimeTracker getInstance() {
		if (instance == null) {
			instance = new TimeTracker();
		}
		return instance;
	}

	public void addCallback(ICallbackRoutine callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	/**
	 * Reads the clock and updates the state.
	 */
	public void refresh() {
		TimeStatus newStatus;
		synchronized (this) {
			long now = System.currentTimeMillis();
			long nano = System.nanoTime();
			long expected = lastWallTime + (nano - lastNanoTime) / 1_000_000L;
			newStatus = now + TOLERANCE_MS < expected ? TimeStatus.TIME_MANIPULATED : TimeStatus.OK;
			if (newStatus == TimeStatus.OK) {
				lastWallTime = Math.max(now, expected);
				lastNanoTime = nano;
			}
			if (newStatus == status) {
				return;
			}
			status = newStatus;
		}
		Map<String, Object> data = new HashMap<>();
		data.put("timeStatus", newStatus.name());
		ICallbackData callbackData = () -> Collections.unmodifiableMap(data);
		for (ICallbackRoutine callback : callbacks) {
			callback.callback(callbackData);
		}
	}

	public synchronized TimeStatus getStatus() {
		return status;
	}

	@Override
	public TimeStatus getState() {
		return getStatus();
	}

	/**
	 * Drops the callbacks; the next refresh starts again from the clock as it stands.
	 */
	@Override
	public synchronized void stop() {
		callbacks.clear();
		lastWallTime = System.currentTimeMillis();
		lastNanoTime = System.nanoTime();
		status = TimeStatus.OK;
	}
}
