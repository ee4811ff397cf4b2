package com.jalsazo.mcd3d.api.utils;

import com.jalsazo.mcd3d.pduApi220.PduIoVehicleIdRequest;
import com.jalsazo.mcd3d.pduApi220.PduIpAddrInfo;

/**
 * Builds the data of the D-PDU API's PDU_IOCTL_VEHICLE_ID_REQUEST (DoIP vehicle discovery).
 */
public class VehicleIdRequestFactory {

	private static final long PRESELECTION_NONE = 0;
	private static final long PRESELECTION_VIN = 1;
	// the DoIP entities of one vehicle answer together
	private static final long COMBINATION_VEHICLE = 1;
	private static final long DISCOVERY_TIME_MS = 100;

	private VehicleIdRequestFactory() {
	}

	/**
	 * A request to all vehicles (broadcast), preselected by the VIN when one is given.
	 */
	public static PduIoVehicleIdRequest create(String vin) {
		boolean byVin = vin != null && !vin.isEmpty();
		return new PduIoVehicleIdRequest(byVin ? PRESELECTION_VIN : PRESELECTION_NONE, byVin ? vin : null,
				COMBINATION_VEHICLE, DISCOVERY_TIME_MS, 0, new PduIpAddrInfo[0]);
	}
}
