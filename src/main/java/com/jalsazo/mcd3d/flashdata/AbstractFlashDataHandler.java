/*
 * Base for flash readers that keeps a list of segments, each tying a span of logical byte
 * addresses to a range in the underlying data. Subclasses build the segments in writeEntries and
 * install them through setAddressMappings. Reads then resolve each position through
 * getAddressMapping. The list starts empty, so any lookup before segments are set throws. Filter
 * overlap checks live here so subclasses can reject filters before building segments.
 */
package com.jalsazo.mcd3d.flashdata;

import com.jalsazo.flashutils.FlashDataException;
import com.jalsazo.flashutils.FlashDataSegmentInfo;
import com.jalsazo.flashutils.FlashFilter;
import com.jalsazo.flashutils.FlashFilterException;
import com.jalsazo.interfaces.flashfilehandler.FlashFileReader;
import com.jalsazo.mcd3d.flashdata.util.FilterOverlapValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class AbstractFlashDataHandler implements FlashFileReader {

	private List<FlashDataSegmentInfo> addressMappings = Collections.emptyList();

	public FlashDataSegmentInfo getAddressMapping(long sourcePosition) throws FlashDataException {
		long sourceAddress = sourcePosition;
		if (sourceAddress < 0) {
			throw new FlashDataException("Failed to get address mapping for negative " + "source address " + sourceAddress);
		}
		List<FlashDataSegmentInfo> localAddressMapping = addressMappings;
		if (localAddressMapping == null || localAddressMapping.isEmpty()) {
			throw new FlashDataException("Failed to get address mapping due to missing " + "FlashDataScope");
		}
		for (FlashDataSegmentInfo segment : addressMappings) {
			long segmentSource = segment.getStartAddress();
			long segmentLength = segment.getLength();
			// Segment spans are half-open: a segment at 16 with length 8 covers 16 through 23, so
			// address 24 belongs to a later segment or reaches the exception below.
			if (segmentSource <= sourceAddress && sourceAddress < segmentSource + segmentLength) {
				return segment;
			}
		}

		throw new FlashDataException("Failed to get address mapping for source address " + sourceAddress);
	}

	public void setAddressMappings(List<FlashDataSegmentInfo> segments) {
		// Copying keeps the in-place sort from reordering the caller's list.
		this.addressMappings = new ArrayList<>(segments);
		this.addressMappings.sort(Comparator.comparing(FlashDataSegmentInfo::getStartAddress));
	}

	public List<FlashDataSegmentInfo> getAddressMappings() {
		return new ArrayList<>(addressMappings);
	}

	public void checkFilters(List<FlashFilter> filters) throws FlashFilterException {
		int index1 = 0;
		while (index1 < filters.size()) {
			// Each unordered pair is compared once, so three filters give three checks; the first
			// overlap found aborts with the exception.
			for (int index2 = index1 + 1; index2 < filters.size(); index2++) {
				checkOverlap(filters.get(index1), filters.get(index2));
			}
			index1++;
		}
	}

	private void checkOverlap(FlashFilter filter1, FlashFilter filter2) throws FlashFilterException {
		FilterOverlapValidator.validateNoOverlap(filter1.getStartAddress(), filter1.getEndAddress(), filter2.getStartAddress(), filter2.getEndAddress());
	}


}
