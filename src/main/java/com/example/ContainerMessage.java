/*
 * Defines a message holding a name, a list of DeviceStatus2 items, an index and three further
 * fields, with a shared default instance registered when the class loads. dynamicMethod returns
 * that instance, new messages, builders or message info according to the operation code.
 */
package com.example;

public final class ContainerMessage extends GeneratedMessageBase<ContainerMessage, ContainerMessageBuilder> implements MessageLite {
  private static final ContainerMessage DEFAULT_INSTANCE;
  private int bitField;
  /**
   * A new message starts with an empty name, an empty items list and index -1 rather than 0.
   */
  private String name_ = "";
  private MessageList<DeviceStatus2> items = GeneratedMessageBase.emptyProtobufList();
  private int index = -1;
  private int kind;
  private int flags;
  private ContainerDetails subMessage;
  
  public static ContainerMessage getDefaultInstance() { return DEFAULT_INSTANCE; }
  
  // The operation codes start at 1.
  @Override
  public final Object dynamicMethod(int method,
    Object arg0, Object arg1) { switch (method - 1) {
      case 0: 
        return Byte.valueOf((byte)1);
      case 1: 
        return null;
      // The info array carries FirstFieldVerifier, LastFieldVerifier and the DeviceStatus2 class
      // among its field entries.
      case 2: 
        return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE,
        
          "",
          
          new Object[] { "", "", FirstFieldVerifier.INSTANCE, "", DeviceStatus2.class, "", "", "", "", LastFieldVerifier.INSTANCE });
      
      case 3: 
        return new ContainerMessage();
      case 4: 
        return new ContainerMessageBuilder(null);
      case 5: 
        return DEFAULT_INSTANCE;
    }
    return null;
  }
  
  static
  {
    ContainerMessage instance = new ContainerMessage();DEFAULT_INSTANCE = instance;GeneratedMessageBase.registerDefaultInstance(ContainerMessage.class, instance);
  }
}
