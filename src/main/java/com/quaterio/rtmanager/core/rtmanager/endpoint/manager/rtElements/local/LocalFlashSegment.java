/*
 * Presents an MCDDbFlashSegment as an AddressRange. Data, addresses and sizes are read on each
 * call through SegmentAccessor from the db object stored in ObjectInfo, so nothing is cached. The
 * size figure is asked of the LocalObjectManager given at construction.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbFlashSegment;
import asam.d.MCDObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.McdRuntimeManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.SegmentAccessor;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.shared.core.data.elements.AddressRange;

public class LocalFlashSegment extends ObjectInfo implements AddressRange {

    private static final Logger logger = LoggerFactory.getLogger(LocalFlashSegment.class);

    private LocalObjectManager objectManager;

    private int segmentIndex;

    private int segmentCount;

    /**
     * objectManager is stored without a null check, and getSize dereferences it.
     */
    public LocalFlashSegment(MCDObject mcdObject, MCDDbFlashSegment mcdFlashSegment, int segmentIndex, int segmentCount, LocalObjectManager objectManager) {
        super(mcdObject, mcdFlashSegment);
        this.segmentIndex = segmentIndex;
        this.segmentCount = segmentCount;

        this.objectManager = objectManager;
    }

    @Override
    public byte[] getData() {
        return SegmentAccessor.getBinaryData((MCDDbFlashSegment) getDbObject());
    }

    @Override
    public long getStartAddress() {
        return SegmentAccessor.getStartAddress((MCDDbFlashSegment) getDbObject());
    }

    @Override
    public long getEndAddress() {
        return SegmentAccessor.getEndAddress((MCDDbFlashSegment) getDbObject());
    }

    @Override
    public long getSize() {
        return objectManager.getFlashSegmentDuration((MCDDbFlashSegment) getDbObject());
    }

    @Override
    public long getAlignment() {
        return SegmentAccessor.getCompressedSize((MCDDbFlashSegment) getDbObject());
    }

    @Override
    public long getCompressedSize() {
        return getAlignment();
    }

    @Override
    public long getUncompressedSize() {
        // Unlike the other getters, this one also needs the MCD system, which it fetches from the
        // McdRuntimeManager singleton at call time, so that singleton must be set up before the
        // method is called.
        return SegmentAccessor.getUncompressedSize((MCDDbFlashSegment) getDbObject(),
                McdRuntimeManager.getInstance().getMcdSystem());
    }

    @Override
    public String getFormatedString(int step, int padWidth, boolean fullDetails) {

        return RtResponseFormatter.formatAddressRange(this, step, padWidth, fullDetails);
    }

    @Override
    public String toString() {
        // Uses the same toString defaults as the sibling wrappers: step 0, pad width 16 and full
        // details.
        return this.getFormatedString(0, 16, true);
    }

}
