/*
 * Holds a message with a count, an enabled flag and two SparePartsMessage parts, and records in
 * one bit mask which fields were set. Static setters write a field and its bit, the has methods
 * test the bit, and the part getters fall back to the SparePartsMessage default. The default
 * instance created when the class loads backs newBuilder and dynamicMethod.
 */
package com.example;

public final class ConfigMessage extends GeneratedMessage<ConfigMessage, ConfigBuilder> implements
  MessageLiteOrBuilder {
  private static final ConfigMessage DEFAULT_INSTANCE;
  /**
   * Presence bits are 0x1 count, 0x2 primary, 0x4 secondary and 0x8 enabled; the setters here only
   * set bits, and none clears them.
   */
  private int bitField;
  private SparePartsMessage primary;
  private SparePartsMessage secondary;
  private int count;
  private boolean enabled;
  
  public final boolean hasEnabled() { return (bitField & 0x8) != 0; }
  
  public final boolean getEnabled() { return enabled; }
  
  public final boolean hasCount() { return (bitField & 0x1) != 0; }
  
  public final int getCount() { return count; }
  
  public final boolean hasSecondary() { return (bitField & 0x4) != 0; }
  
  public static void setCount(ConfigMessage message, int value) {
    message.bitField |= 0x1;
    message.count = value;
  }
  
  public static void setSecondary(ConfigMessage message, SparePartsMessage value) {
    message.secondary = value;
    message.bitField |= 0x4;
  }
  
  public static void setEnabled(ConfigMessage message, boolean value) {
    message.bitField |= 0x8;
    message.enabled = value;
  }
  
  public static void setPrimary(ConfigMessage message, SparePartsMessage value) {
    // Calling getClass on a null value throws NullPointerException before the field or its bit
    // changes.
    value.getClass();
    message.primary = value;
    message.bitField |= 0x2;
  }
  
  public final SparePartsMessage getPrimary() {
    // An unset part reads as the shared default instance instead of null.
    return primary == null ? SparePartsMessage.getDefaultInstance() : primary;
  }
  
  public final SparePartsMessage getSecondary() {
    return secondary == null ? SparePartsMessage.getDefaultInstance() : secondary;
  }
  
  public static ConfigMessage getDefaultInstance() { return DEFAULT_INSTANCE; }
  
  public static ConfigBuilder newBuilder() { return (ConfigBuilder)DEFAULT_INSTANCE.createBuilder(); }
  
  // The operation codes start at 1.
  @Override
  public final Object dynamicMethod(int method,
    Object arg0, Object arg1) { switch (method - 1) {
      // Code 1 maps to case 0 and returns the byte 1; code 2 returns null, 3 message info, 4 a new
      // message, 5 a new builder and 6 the default instance, and any other code returns null.
      case 0: 
        return Byte.valueOf((byte)1);
      case 1: 
        return null;
      case 2: 
        return newMessageInfo(DEFAULT_INSTANCE,
        
          "",
          
          new Object[] { "", "", "", "", "" });
      case 3: 
        return new ConfigMessage();
      case 4: 
        return new ConfigBuilder(null);
      case 5: 
        return DEFAULT_INSTANCE;
    }
    return null;
  }
  
  static
  {
    ConfigMessage instance = new ConfigMessage();DEFAULT_INSTANCE = instance;GeneratedMessage.registerDefaultInstance(ConfigMessage.class, instance);
  }
}
