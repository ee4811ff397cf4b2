package com.quaterio.rtmanager.core.util;

import com.quaterio.d3server.busmonitoring.data.BusType2;

/**
 * Maps the bus type of a VCI (runtime manager data) to the bus type of the D-server's bus
 * monitoring; both enums hold the same constants.
 */
public final class VciBusTypeMapper {

	private VciBusTypeMapper() {
	}

	public static BusType2 toBusType(com.quaterio.rtmanager.shared.core.data.BusType2 vciType) {
		return BusType2.valueOf(vciType.name());
	}
}
