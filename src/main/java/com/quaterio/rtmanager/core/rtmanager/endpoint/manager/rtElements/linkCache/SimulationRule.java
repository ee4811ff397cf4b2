/*
 * Selects links whose VCI type is SIMULATION and allows every count, so idle simulation links are
 * always offered and never held back by a threshold.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.linkCache;

import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.data.VCIData;

public class SimulationRule implements LinkRule {

	@Override
	public boolean matches(VCIData vci) {
		return BusType2.SIMULATION == vci.getVciType();
	}

	@Override
	public String toString() {
		return BusType2.SIMULATION.toString();
	}

	@Override
	public boolean allowsCount(int count) {
		return true;
	}

}
