/*
 * Enumerates the bus-monitor error codes, from MCD initialization and interface preparation
 * through VCI listing and connection, monitoring start and stop, PDU sending and session expiry.
 */
package com.quaterio.rtmanager.shared.busmonitor.exceptions;

import java.io.Serializable;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep@KeepClassMembers
public enum BMERROR implements Serializable {

	MCD_INIT_FAILED,
	RT_SERVICE_MISSING,
	COULD_NOT_PREPARE_INTERFACE,
	COULD_NOT_GET_VCI_LIST,
	SELECTED_VCI_NOT_FOUND,
	COULD_NOT_PREPARE_MONITORING,
	COULD_NOT_DISCONNECT_VCI,
	COULD_NOT_STOP_MONITORING,
	COULD_NOT_START_MONITORING,
	BUS_MONITORING_NOT_STARTED,
	NO_VCI_CONNECTED,
	COULD_NOT_SEND_PDU,
	UNKNOWN,
	SESSION_EXPIRED;

}
