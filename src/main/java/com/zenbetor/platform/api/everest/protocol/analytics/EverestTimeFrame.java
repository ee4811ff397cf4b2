package com.zenbetor.platform.api.everest.protocol.analytics;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
public final class EverestTimeFrame {
	/**
	 * The number of units of the 'resolution'.
	 */
	public int amount;
	/**
	 * The resolution of the time frame.
	 */
	public EverestTimeResolution resolution;

	@Override
	public String toString() {
		// Amount 3 with Day renders "3d"; a null resolution throws here.
		return resolution.formatCount(amount);
	}

}
