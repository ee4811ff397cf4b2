package com.quaterio.timetracker;

/**
 * The state of the system clock as seen by the time tracker.
 */
public interface TimeTrackerCodes {

	enum TimeStatus {
		/** The clock only moved forward since it was last seen. */
		OK,
		/** The clock stands before a time that was already seen: it was set back. */
		TIME_MANIPULATED
	}

	TimeStatus getState();

	void stop();
}
