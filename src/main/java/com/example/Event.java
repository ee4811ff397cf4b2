package com.example;

import java.util.HashMap;
import java.util.Map;

/**
 * An event with a name, a timestamp and a map of parameters.
 */
public final class Event {

  public final long timestamp;
  public String name;
  public final Map<String, Object> params;

  public Event(String name, long timestamp, Map<String, Object> params) {
    this.name = name;
    this.timestamp = timestamp;
    // The caller's map is copied, so later changes to it do not reach this event; a null map gives
    // an empty one.
    this.params = new HashMap<>();
    if (params != null) {
      this.params.putAll(params);
    }
  }

  // A null value removes the parameter
  public final void putParam(String param, Object value) {
    if (value == null) {
      params.remove(param);
    } else {
      params.put(param, value);
    }
  }

  public final Object getParam(String key) {
    // Returns null both for a missing key and for a key that the constructor's copy mapped to
    // null.
    return params.containsKey(key) ? params.get(key) : null;
  }

  /**
   * Compares this {@code Event} to the given object to determine equality. Returns {@code true} if
   * the objects are the same object or {@code other} is an {@code Event} with the same {@code
   * name}, {@code timestamp}, and {@code params}.
   *
   * @param other the object to compare with this {@code Event} object.
   * @return {@code true} if the objects are the same or have the same values; {@code false}
   *     otherwise.
   */
  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (!(other instanceof Event)) {
      return false;
    }

    Event event = (Event) other;

    if (timestamp != event.timestamp) {
      return false;
    }

    // Name must be non-null here and in hashCode, or a NullPointerException is thrown.
    if (!name.equals(event.name)) {
      return false;
    }

    return params.equals(event.params);
  }

  @Override
  public final Event clone() {
    // The constructor copies the map again, so the clone's params never share a map with this
    // event.
    return new Event(name, timestamp, new HashMap<>(params));
  }

  @Override
  public final int hashCode() {
    int result;
    result = name.hashCode();
    // Folds the 64-bit timestamp into an int by XORing its halves; for example 1L << 32
    // contributes 1.
    result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
    result = 31 * result + params.hashCode();
    return result;
  }

  /**
   * Returns a string containing the Event data: {@code Event{name='<name>', timestamp=<timestamp>,
   * params=<params>}}.
   *
   * @return a string representation of this {@code Event} object.
   */
  @Override
  public final String toString() {
    return "Event{"
        + "name='"
        + name
        + '\''
        + ", timestamp="
        + timestamp
        + ", params="
        + params
        + '}';
  }

  /**
   * Returns the timestamp of this {@code Event}.
   *
   * @return the timestamp at which the event occurred.
   */
  public final long getTimestamp() {
    return timestamp;
  }

  /**
   * Returns the name of this {@code Event}.
   *
   * @return the name of this {@code Event}.
   */
  public final String getName() {
    return name;
  }

  /**
   * Sets the name of this {@code Event}.
   *
   * @param name the name to set for this {@code Event}.
   */
  public final void setName(String name) {
    this.name = name;
  }

  public final Map<String, Object> getParams() {
    // This is the live map: changes through it alter this event, including its equals and
    // hashCode.
    return params;
  }

}
