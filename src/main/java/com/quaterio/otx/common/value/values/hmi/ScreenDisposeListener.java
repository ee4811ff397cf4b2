package com.quaterio.otx.common.value.values.hmi;

/**
 * A listener which is called when a {@link OtxScreen} is closed.
 */
public interface ScreenDisposeListener {

	/**
	 * This method will be called when the given screen is closed.
	 * 
	 * @param screen
	 *            of type OtxScreen
	 */
	void disposeScreen(OtxScreen screen);

}
