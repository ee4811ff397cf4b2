package com.quaterio.rtmanager.shared.core.data.elements;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * This interface is used by RT diagnostic communication to notify modules 
 * about the state of a communication. Modules will get either termination notification 
 * or result notifications.
 * 
 * @see RtDiagComListener.RtDiagComListenerAdapter
 */
@Keep
@KeepClassMembers
public interface RtDiagComListener {

	void progress(short percentage);

	void info(String message);

	/**
	 * Here severity and subLevel are plain ints, unlike RtComListener, where subLevel is a
	 * boolean.
	 */
	void errorOccured(int severity, int subLevel, String text);

	void newResultReceived(DiagResult result);

	void terminated();

	/**
	 * Class which can be used by all classes implementing RtDiagComListener to 
	 * avoid needs to implement methods which will not be used.
	 *
	 */
	public class RtDiagComListenerAdapter implements RtDiagComListener {

		/**
		 * Every callback is empty; a module overrides only the notifications it needs.
		 */
		@Override
		public void progress(short percentage) {}

		@Override
		public void info(String message) {}

		@Override
		public void errorOccured(int severity, int subLevel, String text) {}

		@Override
		public void newResultReceived(DiagResult result) {}

		@Override
		public void terminated() {}
	}

}
