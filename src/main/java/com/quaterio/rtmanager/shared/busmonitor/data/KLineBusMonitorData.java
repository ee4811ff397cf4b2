/*
 * Marks K-Line bus items as their own BusMonitorData subtype, adding no fields or behavior.
 */
package com.quaterio.rtmanager.shared.busmonitor.data;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Data holder for KLine items.
 */
@Keep
@KeepClassMembers
public class KLineBusMonitorData extends BusMonitorData {
	private static final long serialVersionUID = -2420807749174822898L;
}
