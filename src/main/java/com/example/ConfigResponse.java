/*
 * Holds a message with an int version guarded by a presence bit, lists of ConfigItem and
 * ConfigEntry, and two boolean flags, built on GeneratedMessage. One default instance is created
 * and registered when the class loads, then shared through getDefaultInstance and dispatch. The
 * static setters replace list elements by index, first swapping a non-modifiable list for a
 * mutable copy. Getters read the fields directly and return the backing lists themselves.
 */
package com.example;

import java.util.List;

public final class ConfigResponse extends GeneratedMessage<ConfigResponse, ConfigResponseBuilder> implements MessageLiteOrBuilder {
    private static final ConfigResponse defaultInstance;
    private int bitField0;
    private MessageList<ConfigItem> items = GeneratedMessage.emptyMessageList();
    private MessageList<ConfigEntry> entries = GeneratedMessage.emptyMessageList();
    private int version;
    private boolean flagA;
    private boolean flagB;

    static {
        ConfigResponse instance = new ConfigResponse();
        defaultInstance = instance;
        GeneratedMessage.registerDefaultInstance(ConfigResponse.class, instance);
    }

    public static void setItemAt(ConfigResponse instance, int index, ConfigItem value) {
        // Calling getClass on value throws NullPointerException for a null element before the list
        // is touched, so a failed call leaves the message unchanged.
        value.getClass();
        MessageList<ConfigItem> list = instance.items;
        // Copy-on-write: the initial list from emptyMessageList, or any list not marked
        // modifiable, is replaced by a mutable copy before writing; set then replaces an element
        // whose index must already exist under the List contract.
        if (!list.isModifiable()) {
            instance.items = GeneratedMessage.mutableCopy(list);
        }
        instance.items.set(index, value);
    }

    public static void setEntryAt(ConfigResponse instance, int index, ConfigEntry value) {
        value.getClass();
        MessageList<ConfigEntry> list = instance.entries;
        if (!list.isModifiable()) {
            instance.entries = GeneratedMessage.mutableCopy(list);
        }
        instance.entries.set(index, value);
    }

    // Runtime hook: the method id selects init check, schema info, new instance, builder or default instance.
    @Override
    public final Object dispatch(int methodId, Object arg1, Object arg2) {
        // Ids are shifted down by one before matching, so ids 1, 3, 4, 5 and 6 are answered, while
        // id 2 or any other id returns null.
        int m = methodId - 1;
        if (m == 0) return (byte) 1;
        if (m == 2) {
            return GeneratedMessage.newMessageInfo(defaultInstance, "", new Object[]{
                "", "", "", ConfigItem.class, "", ConfigEntry.class, "", ""
            });
        }
        if (m == 3) return new ConfigResponse();
        if (m == 4) return new ConfigResponseBuilder(null);
        if (m == 5) return defaultInstance;
        return null;
    }

    public static ConfigResponse getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Presence comes only from bit 0 of bitField0, so a version of 0 can still count as set, and
     * hasVersion is false until that bit is set.
     */
    public final boolean hasVersion() {
        return (bitField0 & 1) != 0;
    }

    public final int getVersion() {
        return version;
    }

    public final int getItemCount() {
        return items.size();
    }

    public final ConfigItem getItem(int index) {
        return items.get(index);
    }

    public final int getEntryCount() {
        return entries.size();
    }

    public final ConfigEntry getEntry(int index) {
        return entries.get(index);
    }

    /**
     * Returns the field itself rather than a copy; once a setter swaps in a mutable copy, a list
     * returned earlier no longer reflects the message.
     */
    public final List<ConfigItem> getItemList() {
        return items;
    }

    public final List<ConfigEntry> getEntryList() {
        return entries;
    }
}
