/*
 * Lite message with four int fields, where limit starts at 100 and the others at 0; a static block
 * creates and registers the shared default instance, and dynamicMethod returns per-number objects
 * such as the default instance, a new message or a new builder.
 */
package com.example;

public final class ProtoConfigMessage extends GeneratedMessageBase<ProtoConfigMessage, ProtoConfigMessageBuilder> implements MessageLite {
    private static final ProtoConfigMessage DEFAULT_INSTANCE;

    private int count;
    private int value;
    private int state;
    private int limit = 100;

    static {
        ProtoConfigMessage protoConfigMessage = new ProtoConfigMessage();
        DEFAULT_INSTANCE = protoConfigMessage;
        GeneratedMessageBase.registerDefaultInstance(ProtoConfigMessage.class, protoConfigMessage);
    }

    // Dispatches the generated-message operations selected by the method number.
    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // Numbers are shifted down by one: 1 gives byte 1, 3 the message info, 4 a new instance, 5
        // a new builder, 6 the default instance; 2 and every other number give null.
        int i = methodToInvoke - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ProtoConfigMessageBuilder(null);
                }
                return new ProtoConfigMessage();
            }
            Object[] objArr = {"", "", ConfigDefaults.INSTANCE, "", ""};
            return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
        }
        return (byte) 1;
    }

    public static ProtoConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
