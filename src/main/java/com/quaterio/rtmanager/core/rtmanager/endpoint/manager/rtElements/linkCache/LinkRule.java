/*
 * Each rule decides, per VCI, whether an idle link is offered: matches picks the rule, and
 * allowsCount receives the 1-based count of idle links matched to that rule so far. The shared
 * constants are single instances, so LinkCache counts links of one kind under one key.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.linkCache;

import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.data.VCIData;

public interface LinkRule {

	public static final LinkRule EBUS_RULE = new EbusRule();
	public static final LinkRule PEBUS_RULE = new PebusRule();
	public static final LinkRule SIMULATION_RULE = new SimulationRule();
	public static final LinkRule FALLBACK_RULE = new FallbackRule();

	public boolean allowsCount(int count);

	public boolean matches(VCIData vci);

	public String toString();

	/**
	 * Matches one VCI type and offers a link once its count exceeds threshold; with threshold 0,
	 * every link is offered.
	 */
	public static class VciTypeRule implements LinkRule {

		private BusType2 vciType;
		private int threshold;

		public VciTypeRule(BusType2 vciType, int threshold) {
			this.vciType = vciType;
			this.threshold = threshold;
		}

		@Override
		public boolean matches(VCIData vci) {
			return this.vciType == vci.getVciType();
		}

		@Override
		public String toString() {
			return vciType.toString();
		}

		@Override
		public boolean allowsCount(int count) {
			return count > threshold;
		}

	}

}
