/*
 * Holds two repeated long ID lists and two repeated message lists, of InstructionItem and
 * LongListMessage, as a generated message. Each list starts as the shared empty list from
 * GeneratedMessage. The static mutators replace a list with a modifiable copy before their first
 * write, so neither the shared empty list nor the default instance is ever changed. The getters
 * return the live lists without copying.
 */
package com.example;

import java.util.List;

public final class SparePartsMessage extends GeneratedMessage<SparePartsMessage, ListMessageBuilder> implements MessageLiteOrBuilder {
    private static final SparePartsMessage DEFAULT_INSTANCE = new SparePartsMessage();
    /**
     * Starts as the shared, unmodifiable empty list; writers must go through the copy check before
     * adding.
     */
    private LongList primaryIds = GeneratedMessage.emptyLongList();
    private LongList secondaryIds = GeneratedMessage.emptyLongList();
    private MessageList<InstructionItem> instructions = GeneratedMessage.emptyMessageList();
    private MessageList<LongListMessage> parts = GeneratedMessage.emptyMessageList();

    static {
        GeneratedMessage.registerDefaultInstance(SparePartsMessage.class, DEFAULT_INSTANCE);
    }

    public static ListMessageBuilder newBuilder() {
        return (ListMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * An unmodifiable list is copied first, then all values are appended; for example, adding 3
     * and 5 to a fresh message copies the empty list, and getPrimaryIdsCount then returns 2.
     */
    public static void addAllPrimaryIds(SparePartsMessage message, Iterable iterable) {
        LongList ids = message.primaryIds;
        if (!ids.isModifiable()) {
            message.primaryIds = GeneratedMessage.copyLongList(ids);
        }
        Internal.addAll(iterable, message.primaryIds);
    }

    /**
     * Clearing assigns the shared empty list rather than emptying the current one, so a list
     * handed out earlier by getPrimaryIdsList keeps its contents.
     */
    public static void clearPrimaryIds(SparePartsMessage message) {
        message.primaryIds = GeneratedMessage.emptyLongList();
    }

    public static void addAllSecondaryIds(SparePartsMessage message, Iterable iterable) {
        LongList ids = message.secondaryIds;
        if (!ids.isModifiable()) {
            message.secondaryIds = GeneratedMessage.copyLongList(ids);
        }
        Internal.addAll(iterable, message.secondaryIds);
    }

    public static void clearSecondaryIds(SparePartsMessage message) {
        message.secondaryIds = GeneratedMessage.emptyLongList();
    }

    public static void addAllInstructions(SparePartsMessage message, Iterable values) {
        message.ensureInstructionsMutable();
        Internal.addAll(values, message.instructions);
    }

    /**
     * Makes the list modifiable before removing, so removing from a message that still holds an
     * unmodifiable list works on a private copy.
     */
    public static void removeInstruction(SparePartsMessage message, int index) {
        message.ensureInstructionsMutable();
        message.instructions.remove(index);
    }

    public static void addAllParts(SparePartsMessage message, Iterable values) {
        message.ensurePartsMutable();
        Internal.addAll(values, message.parts);
    }

    public static void removePart(SparePartsMessage message, int index) {
        message.ensurePartsMutable();
        message.parts.remove(index);
    }

    public final int getInstructionsCount() {
        return this.instructions.size();
    }

    public final InstructionItem getInstructions(int index) {
        return this.instructions.get(index);
    }

    public final int getPartsCount() {
        return this.parts.size();
    }

    public final LongListMessage getParts(int index) {
        return this.parts.get(index);
    }

    /**
     * Copy-on-write guard shared by the instruction mutators: the copy happens only while the
     * current list is unmodifiable, so repeated calls copy once.
     */
    public final void ensureInstructionsMutable() {
        MessageList<InstructionItem> list = this.instructions;
        if (!list.isModifiable()) {
            this.instructions = GeneratedMessage.copyMessageList(list);
        }
    }

    public final void ensurePartsMutable() {
        MessageList<LongListMessage> list = this.parts;
        if (!list.isModifiable()) {
            this.parts = GeneratedMessage.copyMessageList(list);
        }
    }

    // Dispatches the generated message operations by method code.
    @Override
    public final Object dynamicMethod(int method, Object param, Object extra) {
        // Code 1 returns the initialization flag 1, 3 the schema info, 4 a new empty message, 5 a
        // builder and 6 the default; 2 and unknown codes return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The two Class entries supply the element types of the two message lists to the
                // schema.
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", InstructionItem.class, "", LongListMessage.class});
            case 3:
                return new SparePartsMessage();
            case 4:
                return new ListMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final int getPrimaryIdsCount() {
        return this.primaryIds.size();
    }

    public final int getSecondaryIdsCount() {
        return this.secondaryIds.size();
    }

    public static SparePartsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same registered default as getDefaultInstance.
     */
    public static SparePartsMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the field itself: an append to an already modifiable list shows through it, while a
     * first copy or a clear replaces the field and leaves the returned list unchanged.
     */
    public final List<InstructionItem> getInstructionsList() {
        return this.instructions;
    }

    public final List<LongListMessage> getPartsList() {
        return this.parts;
    }

    public final List<Long> getPrimaryIdsList() {
        return this.primaryIds;
    }

    public final List<Long> getSecondaryIdsList() {
        return this.secondaryIds;
    }
}
