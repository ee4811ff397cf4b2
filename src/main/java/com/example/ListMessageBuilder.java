/*
 * Builds a spare-parts message by changing this.instance through static helpers on the message
 * class. Before each change, every mutator checks isBuilt: if it is set, copyOnWrite is called and
 * the flag is cleared before the edit. Every method returns this so calls can be chained. The
 * method names do not match the fields they change: segments are instructions, offsets are
 * secondary IDs, ids are primary IDs and items are parts.
 */
package com.example;

public final class ListMessageBuilder extends GeneratedMessageBuilder<SparePartsMessage, ListMessageBuilder> implements MessageView {
    public ListMessageBuilder() {
        super(SparePartsMessage.getDefaultInstanceForType());
    }

    public final ListMessageBuilder removeSegment(int i) {
        // Every mutator repeats this guard; without it, an edit would act on instance while
        // isBuilt is still set.
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        // Index i is passed on unchecked, so bounds handling is left to the message helper.
        SparePartsMessage.removeInstruction((SparePartsMessage) this.instance, i);
        return this;
    }

    public final ListMessageBuilder addAllSegments(Iterable<? extends InstructionItem> iterable) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        SparePartsMessage.addAllInstructions((SparePartsMessage) this.instance, iterable);
        return this;
    }

    public final ListMessageBuilder clearOffsets() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        SparePartsMessage.clearSecondaryIds((SparePartsMessage) this.instance);
        return this;
    }

    public final ListMessageBuilder addAllOffsets(Iterable<? extends Long> iterable) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        SparePartsMessage.addAllSecondaryIds((SparePartsMessage) this.instance, iterable);
        return this;
    }

    public final ListMessageBuilder clearIds() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        SparePartsMessage.clearPrimaryIds((SparePartsMessage) this.instance);
        return this;
    }

    public final ListMessageBuilder addAllIds(Iterable<? extends Long> iterable) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        SparePartsMessage.addAllPrimaryIds((SparePartsMessage) this.instance, iterable);
        return this;
    }

    public final ListMessageBuilder removeItem(int i) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        SparePartsMessage.removePart((SparePartsMessage) this.instance, i);
        return this;
    }

    public final ListMessageBuilder addAllItems(Iterable<? extends LongListMessage> iterable) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        SparePartsMessage.addAllParts((SparePartsMessage) this.instance, iterable);
        return this;
    }

    /**
     * The marker is ignored; this constructor only delegates to the no-argument one.
     */
    public ListMessageBuilder(SparePartsBuilderMarker marker) {
        this();
    }
}
