/*
 * Defines a message with two string fields, name and label, plus a presence bitfield, built on
 * GeneratedMessageBase. One default instance is made and registered at class load; dispatch
 * returns it, new instances, builders or schema info by method id, and getDefaultInstance exposes
 * it.
 */
package com.example;

public final class StringPairMessage extends GeneratedMessageBase<StringPairMessage, StringPairMessageBuilder> implements MessageLite {
    private static final StringPairMessage defaultInstance;
    private int bitField0;
    private String name = "";
    private String label = "";

    static {
        StringPairMessage instance = new StringPairMessage();
        defaultInstance = instance;
        GeneratedMessageBase.registerDefaultInstance(StringPairMessage.class, instance);
    }

    // Runtime hook: the method id selects init check, schema info, new instance, builder or default instance.
    @Override
    public final Object dispatch(int methodId, Object arg1, Object arg2) {
        // Ids are matched without shifting, so 1, 3, 4, 5 and 6 are answered and 2 or any other id
        // returns null.
        switch (methodId) {
            case 1: return (byte) 1;
            case 3: {
                Object[] objects = new Object[]{"", "", ""};
                return GeneratedMessageBase.newMessageInfo(defaultInstance, "", objects);
            }
            case 4: return new StringPairMessage();
            case 5: return new StringPairMessageBuilder(null);
            case 6: return defaultInstance;
            default: return null;
        }
    }

    public static StringPairMessage getDefaultInstance() {
        return defaultInstance;
    }
}
