/*
 * Supplies a fixed substitute for null values: getNullValue returns the value given at
 * construction and ignores the context. The two shared instances both hold null, and isAbsent
 * tells them apart only by identity.
 */
package com.example;

import java.io.Serializable;

public class NullValueProvider
  implements NullValueSource, Serializable
{
  public static final NullValueProvider NULL_VALUE_ALWAYS = new NullValueProvider(null);
  
  public static final NullValueProvider NULL_VALUE_CONSTANT = new NullValueProvider(null);
  
  public final Object _value;
  
  public NullValueProvider(Object missingValue)
  {
    _value = missingValue;
    if (missingValue == null) {
      ValueAccessMode mode = ValueAccessMode.ALWAYS_NULL;
    } else {
      ValueAccessMode mode = ValueAccessMode.CONSTANT;
    }
  }
  
  /**
   * A non-null value always gets a new instance, while null maps to the shared constant instance.
   */
  public static NullValueProvider of(Object value) {
    if (value == null) {
      return NULL_VALUE_CONSTANT;
    }
    return new NullValueProvider(value);
  }
  
  public static boolean isAbsent(NullValueSource nullValues) {
    // Only NULL_VALUE_ALWAYS counts as absent; of(null) yields NULL_VALUE_CONSTANT, so
    // isAbsent(of(null)) is false.
    return nullValues == NULL_VALUE_ALWAYS;
  }
  
  public static NullValueProvider constantNull() {
    return NULL_VALUE_CONSTANT;
  }
  
  public static NullValueProvider alwaysNull() {
    return NULL_VALUE_ALWAYS;
  }
  
  @Override
  public Object getNullValue(SerializationContext ctxt) {
    return _value;
  }
}
