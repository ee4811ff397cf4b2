/*
 * Defines a message holding an int id with a presence bit and a list of longs, built on
 * GeneratedMessage. A single default instance is registered at class load and serves both as the
 * source for newBuilder and as dispatch's answer. setId and addAllValues change a given instance
 * directly; addAllValues first swaps a non-modifiable list for a mutable copy. Getters read the
 * fields and return the backing LongList itself.
 */
package com.example;

import java.util.List;

public final class LongListMessage extends GeneratedMessage<LongListMessage, LongListMessageBuilder> implements MessageLiteOrBuilder {
    private static final LongListMessage defaultInstance;
    private int bitField0;
    private int id;
    private LongList values = GeneratedMessage.emptyLongList();

    static {
        LongListMessage instance = new LongListMessage();
        defaultInstance = instance;
        GeneratedMessage.registerDefaultInstance(LongListMessage.class, instance);
    }

    public static LongListMessageBuilder newBuilder() {
        // The result is cast to LongListMessageBuilder, so a builder of any other type would throw
        // ClassCastException.
        return (LongListMessageBuilder) defaultInstance.createBuilder();
    }

    public static void addAllValues(LongListMessage instance, Iterable<? extends Long> values) {
        LongList list = instance.values;
        // The initial list from emptyLongList, or any other non-modifiable one, is replaced by a
        // mutable copy first, so the add never writes into a list that can't be modified.
        if (!list.isModifiable()) {
            instance.values = GeneratedMessage.mutableLongListCopy(list);
        }
        Internal.addAll(values, instance.values);
    }

    // Runtime hook: the method id selects init check, schema info, new instance, builder or default instance.
    @Override
    public final Object dispatch(int methodId, Object arg1, Object arg2) {
        // Ids are shifted down by one, so ids 1, 3, 4, 5 and 6 are answered and id 2 or any other
        // id returns null.
        int m = methodId - 1;
        if (m == 0) return (byte) 1;
        if (m == 2) {
            return GeneratedMessage.newMessageInfo(defaultInstance, "", new Object[]{
                "", "", ""
            });
        }
        if (m == 3) return new LongListMessage();
        if (m == 4) return new LongListMessageBuilder(null);
        if (m == 5) return defaultInstance;
        return null;
    }

    public static LongListMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static void setId(LongListMessage instance, int id) {
        // Bit 0 is set before storing, so setId(msg, 0) gives hasId true and getId 0.
        instance.bitField0 |= 1;
        instance.id = id;
    }

    public final boolean hasId() {
        return (bitField0 & 1) != 0;
    }

    public final int getId() {
        return id;
    }

    public final int getValueCount() {
        return values.size();
    }

    /**
     * getLong returns the primitive long, while getValueList exposes the same list as List<Long>.
     */
    public final long getValue(int index) {
        return values.getLong(index);
    }

    public final List<Long> getValueList() {
        return values;
    }
}
