package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.data.Severity;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * This interface is used by RT diagnostic communication to report the state of a communication.
 * 
 * @see RtComListener.RtComListenerAdapter
 */
@Keep
@KeepClassMembers
public interface RtComListener {

	/**
	 * Every job callback receives the connection and the status block it concerns.
	 */
	void jobProgress(Connection2 connection,
					 DataElementSet statusBlock, 
					 short progress);
	
	void jobInfo(Connection2 connection, 
				 DataElementSet statusBlock, 
				 String info);

	/**
	 * Reports both the DiagResult and a flat source number, severity and message.
	 */
	void errorOccured(Connection2 connection, 
					  DataElementSet statusBlock, 
					  DiagResult result, 
					  boolean subLevel, int sourceNumber, int severity, String message);

	void eventOccured( Connection2 connection, 
					   DataElementSet statusBlock, 
					   DiagResult result, 
					   boolean subLevel);

	/**
	 * The only callback with no connection or status block.
	 */
	void sendMsg( Severity severity, String message);

	void terminated(Connection2 connection, DataElementSet statusBlock);

	/**
	 * Class which can be used by all classes implementing RtComListener to 
	 * avoid needs to implement methods which will not be used.
	 *
	 */
	public class RtComListenerAdapter implements RtComListener {
		/**
		 * Every callback here is empty, so a subclass overrides only the ones it needs and the
		 * rest do nothing.
		 */
		@Override
		public void jobProgress(Connection2 connection,
								DataElementSet statusBlock,
								short progress) {}

		@Override
		public void jobInfo(Connection2 connection,
							DataElementSet statusBlock,
							String info) {}

		@Override
		public void errorOccured(Connection2 connection,
								 DataElementSet statusBlock,
								 DiagResult result, 
								 boolean subLevel, 
								 int sourceNumber, 
								 int severity, 
								 String message) {}

		@Override
		public void eventOccured(Connection2 connection,
								 DataElementSet statusBlock,
								 DiagResult result,
								 boolean subLevel) {}

		@Override
		public void sendMsg( Severity severity, String message) {}

		@Override
		public void terminated(Connection2 connection, DataElementSet statusBlock) {}
	}

}
