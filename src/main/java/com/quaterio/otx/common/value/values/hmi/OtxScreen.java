package com.quaterio.otx.common.value.values.hmi;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.event.OtxEvent;

/**
 * An HMI screen value.
 */
public interface OtxScreen extends OtxValue {

	/**
	 * Highlights the screen.
	 */
	public void highlightScreen();

	/**
	 * Closes the screen.
	 */
	public void closeScreen();

	/**
	 * Check if screen is open or closed.
	 * 
	 * @return Boolean
	 */
	public OtxBoolean screenIsOpen();

	/**
	 * To check if a hmi event instance is a screen close event.
	 * 
	 * @param otxEvent
	 *            of type OtxEvent
	 * @return Boolean
	 */
	public OtxBoolean isScreenClosedEvent(OtxEvent otxEvent);

	/**
	 * Removes a listener that is notified when the screen is disposed.
	 * 
	 * @param listener
	 *            the listener to remove
	 */
	public void removeScreenDisposeListener(ScreenDisposeListener listener);

	/**
	 * Adds a listener that is notified when the screen is disposed.
	 * 
	 * @param listener
	 *            the listener to add
	 */
	public void addScreenDisposeListener(ScreenDisposeListener listener);

}
