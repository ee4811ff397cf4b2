/*
 * Selects links whose VCI type is EBUS and offers a link as free only once more than nine idle
 * EBUS links have been counted, so the first nine stay withheld.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.linkCache;

import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.data.VCIData;

public class EbusRule implements LinkRule {

	@Override
	public boolean matches(VCIData vci) {
		return BusType2.EBUS == vci.getVciType();
	}

	@Override
	public String toString() {
		return BusType2.EBUS.toString();
	}

	@Override
	public boolean allowsCount(int count) {
		return count > 9;
	}

}
