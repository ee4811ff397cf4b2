/*
 * Message type with two long values, a presence bitfield and a nested extendable message, and it
 * is also registered as an extension of ExtendableMessage. The static block creates the default
 * instance, registers it and builds the extension descriptor from it. The default instance must
 * therefore exist before EXTENSION is built. dynamicMethod is the hook the base class calls for
 * instances, builders, message info and the cached initialization flag.
 */
package com.example;

public final class RequestMessage extends GeneratedMessageBase<RequestMessage, RequestMessageBuilder> implements LiteMessageView {

    private static final RequestMessage DEFAULT_INSTANCE;

    public static final ExtensionDescriptor<ExtendableMessage, RequestMessage> EXTENSION;
    /**
     * Starts at 2, a value dynamicMethod never stores, since it only writes 1 or 0.
     */
    private byte memoizedIsInitialized = 2;

    private int presenceBits;

    private long primaryValue;

    private long secondaryValue;

    private ExtendableMessage extendedMessage;

    static {
        RequestMessage requestMessage = new RequestMessage();
        DEFAULT_INSTANCE = requestMessage;
        GeneratedMessageBase.registerDefaultInstance(RequestMessage.class, requestMessage);
        EXTENSION = GeneratedMessageBase.newSingularExtension(ExtendableMessage.getDefaultInstance(), requestMessage, requestMessage, null, 13258261, FieldKind.MESSAGE, RequestMessage.class);
    }

    // Dispatches on the requested operation code.
    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Codes start at 1. After subtracting one: 0 returns the flag, 2 builds the message info,
        // 3 a new message, 4 a new builder and 5 the default instance. Any other code, for example
        // i=2, sets the flag to 1 if obj is non-null and to 0 otherwise.
        int i2 = i - 1;
        if (i2 == 0) {
            return Byte.valueOf(this.memoizedIsInitialized);
        }
        if (i2 != 2) {
            boolean z = true;
            if (i2 != 3) {
                if (i2 == 4) {
                    return new RequestMessageBuilder(null);
                }
                if (i2 != 5) {
                    if (obj == null) {
                        z = false;
                    }
                    this.memoizedIsInitialized = (byte) (z ? 1 : 0);
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new RequestMessage();
        }
        Object[] objArr = {"", "", "", ""};
        return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
    }

    public static RequestMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
