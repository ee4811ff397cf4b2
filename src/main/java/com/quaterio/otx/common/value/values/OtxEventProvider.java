package com.quaterio.otx.common.value.values;

/**
 * Interface implemented by user to provide value for user. It provides API
 * to add or remove listener.
 */
public interface OtxEventProvider {

  /**
   * Add a listener which listens for event from user for provided value.
   * 
   * @param listener
   *          Listener object that will be notified once an event occurs.
   */
  void addOtxEventListener(OtxEventListener listener);

  /**
   * Removes a listener.
   * 
   * @param listener
   *          Listener object to remove.
   */
  void removeOtxEventListener(OtxEventListener listener);

}
