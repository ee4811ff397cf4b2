/*
 * Defines a message with an int code, a long timestamp and a presence bitfield, built on
 * GeneratedMessageBase. Its single default instance is created and registered with the base class
 * at class load, and dispatch hands it out along with new instances, builders and schema info.
 */
package com.example;

public final class DeviceStatus2 extends GeneratedMessageBase<DeviceStatus2, DeviceStatus2Builder> implements MessageLite {
    private static final DeviceStatus2 defaultInstance;
    private int bitField0;
    private int code;
    private long timestamp;

    static {
        DeviceStatus2 instance = new DeviceStatus2();
        defaultInstance = instance;
        GeneratedMessageBase.registerDefaultInstance(DeviceStatus2.class, instance);
    }

    // Runtime hook: the method id selects init check, schema info, new instance, builder or default instance.
    @Override
    public final Object dispatch(int methodId, Object arg1, Object arg2) {
        // Ids are matched without shifting, so 1, 3, 4, 5 and 6 are answered and 2 or any other id
        // yields null.
        switch (methodId) {
            case 1: return (byte) 1;
            case 3: {
                Object[] objects = new Object[]{"", "", ProtoField.DEFAULT, ""};
                return GeneratedMessageBase.newMessageInfo(defaultInstance, "", objects);
            }
            case 4: return new DeviceStatus2();
            case 5: return new DeviceStatus2Builder(null);
            case 6: return defaultInstance;
            default: return null;
        }
    }

    public static DeviceStatus2 getDefaultInstance() {
        return defaultInstance;
    }
}
