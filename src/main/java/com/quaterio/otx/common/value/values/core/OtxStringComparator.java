package com.quaterio.otx.common.value.values.core;

import com.quaterio.otx.common.value.comparable.OtxComparator;

/**
 * A comparator for {@link OtxString strings}.
 */
public class OtxStringComparator implements OtxComparator<OtxString> {

    /** Owner of this comparator. */
    public final OtxString owner;

    /**
     * Constructs a new comparator for the given {@link OtxString} instance.
     * @param owner, {@link OtxString} instance that owns this comparator
     */
    public OtxStringComparator(OtxString owner) {
        this.owner = owner;
    }

    @Override
    public long compare(OtxString left, OtxString right) {
        // Lexicographic by UTF-16 code units and case sensitive, so "B" sorts before "a". Only the
        // sign of the result is meaningful.
        return left.getValue().compareTo(right.getValue());
    }
}
