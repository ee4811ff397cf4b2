package com.quaterio.rtmanager.shared.busmonitor.data;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Bus Monitor Cyclic PDU.
 */
@Keep
@KeepClassMembers
public class CyclicPduBean {
	/**
	 * Identity of a cyclic PDU is this bus data together with the interval.
	 */
	private BusMonitorData busData;
	private int interval;

	/**
	 * BusMonitorData has no equals, so two beans match only when they share the same busData
	 * instance (or both are null) and the same interval.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		if (getClass() != obj.getClass()) {
			return false;
		}

		CyclicPduBean other = (CyclicPduBean) obj;
		if (busData == null) {
			if (other.busData != null) {
				return false;
			}
		} else if (!busData.equals(other.busData)) {
			return false;
		}

		return interval == other.interval;
	}

	/**
	 * Getting the bus data.
	 * @return the bus data.
	 */
	public BusMonitorData getBusData() {
		return busData;
	}

	/**
	 * Getting the interval.
	 * @return cycle time interval.
	 */
	public int getInterval() {
		return interval;
	}

	/**
	 * Getting the hash code.
	 * @return generated hash code.
	 */
	@Override
	public int hashCode() {
		// Uses the same fields as equals. Changing busData or interval while the bean is held in a
		// hash-based collection makes it unfindable.
		final int prime = 31;
		int result = 1;
		result = prime * result + (busData == null ? 0 : busData.hashCode());
		result = prime * result + interval;
		return result;
	}

	/**
	 * Set the bus data.
	 * @param busData bus data to set.
	 */
	public void setBusData(BusMonitorData busData) {
		this.busData = busData;
	}

	/**
	 * Set cyclic interval.
	 * @param interval the cycle time interval.
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}
}
