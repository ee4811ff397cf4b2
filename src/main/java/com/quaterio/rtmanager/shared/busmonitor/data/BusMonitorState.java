/*
 * Lists the three states a bus monitor session can report.
 */
package com.quaterio.rtmanager.shared.busmonitor.data;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * The bus monitor state.
 */
@Keep
@KeepClassMembers
public enum BusMonitorState {
	RUNNING, PAUSE, STOP;
}
