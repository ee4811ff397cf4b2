package com.quaterio.otx.common.value.values;

/**
 * Interface repesenting a OTX value provider that will provide value from event
 * source. Any user implementing this must register listener at the event
 * source.
 */
public interface OtxEventListener {

  /**
   * Method to free the resource acquired for getting event from event source
   * (like removing listener from event source, channel, port or frame monitor
   * if they support it.)
   */
  void dispose();

}
