package com.example;

/**
 * Registers event handlers per event type.
 *
 * @param <T> the implementing type, returned by {@link #register}
 */
public interface Registrable<T extends Registrable<T>> {

  /**
   * Registers a handler for events of the given type.
   *
   * @param <U> The type of the events
   * @param key The Class of the type of events that is registered.
   * @param listener The handler to receive events of the registered type.
   */
  <U> T register(Class<U> key, EventHandler<? super U> listener);
}
