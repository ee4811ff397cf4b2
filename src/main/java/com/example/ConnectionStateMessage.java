/*
 * Holds a name and three long millisecond values, plus an int presence bit field, as an immutable
 * generated message. One shared default instance is registered with the base class when the class
 * loads. dynamicMethod answers the base class's operation requests by returning an initialization
 * flag, schema info, a new empty message, a builder or that default.
 */
package com.example;

public final class ConnectionStateMessage extends GeneratedMessageBase<ConnectionStateMessage, MessageBuilder> implements MessageLite {
    private static final ConnectionStateMessage DEFAULT_INSTANCE = new ConnectionStateMessage();
    private int bitField0;
    private long durationMillis;
    private long endMillis;
    private String name = "";
    private long startMillis;

    static {
        GeneratedMessageBase.registerDefaultInstance(ConnectionStateMessage.class, DEFAULT_INSTANCE);
    }

    // Dispatches the generated message operations by method code.
    @Override
    public final Object dynamicMethod(int method, Object param, Object extra) {
        // Operation codes are shifted down by one, so code 1 returns the byte 1, code 3 builds the
        // schema info, 4 a fresh message, 5 a builder and 6 the default; code 2 and any unknown
        // code fall to the default branch and yield null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ConnectionStateMessage();
            case 4:
                return new MessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ConnectionStateMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
