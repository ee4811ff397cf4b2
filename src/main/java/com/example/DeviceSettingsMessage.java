/*
 * Defines a message type whose behaviour is reached through dynamicMethod. A single default
 * instance is built and registered when the class loads, and the runtime asks dynamicMethod, by
 * integer code, for schema info, new instances, builders or that default.
 */
package com.example;

public final class DeviceSettingsMessage extends ProtoMessage<DeviceSettingsMessage, DeviceSettingsBuilder> implements ProtoMessageOrBuilder {
    private static final DeviceSettingsMessage DEFAULT_INSTANCE;
    private int bitField;
    private int index;
    private SettingsDetails details;
    private ProtoList<SettingsEntry> entries = ProtoMessage.emptyList();
    private SettingsRequest request;
    private SettingsConfig settings;
    private int status;
    /**
     * Starts at 2; the default branch of dynamicMethod overwrites it with 0 or 1, and code 1 reads
     * it back.
     */
    private byte memoizedIsInitialized = 2;
    private int kind = 17;
    private ProtoList<SettingsItem> items = ProtoMessage.emptyList();

    static {
        DeviceSettingsMessage deviceSettingsMessage = new DeviceSettingsMessage();
        DEFAULT_INSTANCE = deviceSettingsMessage;
        ProtoMessage.registerDefaultInstance(DeviceSettingsMessage.class, deviceSettingsMessage);
    }

    // Dispatches the message runtime's method codes.
    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Codes are shifted down by one, so code 1 hits case 0 and code 6 hits case 5; code 2 and
        // any unlisted code fall to the default branch.
        switch (i - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                // Pairs the enum verifier and the SettingsItem and SettingsEntry element classes
                // with the default instance for newMessageInfo.
                Object[] objArr = {"", "", SettingsEnumVerifier.INSTANCE, "", SettingsItem.class, "", "", "", "", "", SettingsEntry.class, ""};
                DeviceSettingsMessage deviceSettingsMessage = DEFAULT_INSTANCE;
                return ProtoMessage.newMessageInfo(deviceSettingsMessage, "", objArr);
            case 3:
                return new DeviceSettingsMessage();
            case 4:
                return new DeviceSettingsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                memoizedIsInitialized = obj == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public static DeviceSettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
