/*
 * Selects links whose VCI type is PEBUS and offers a link as free only once more than nine idle
 * PEBUS links have been counted, so the first nine are withheld.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.linkCache;

import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.data.VCIData;

public class PebusRule implements LinkRule {

	@Override
	public boolean matches(VCIData vci) {
		return BusType2.PEBUS == vci.getVciType();
	}

	@Override
	public String toString() {
		return BusType2.PEBUS.toString();
	}

	@Override
	public boolean allowsCount(int count) {
		return count > 9;
	}

}
