/*
 * Key pairing a channel with a bus record; equality and hash both use the two fields.
 */
package com.quaterio.d3server.busmonitoring.data;

public class MonitorKey {

	private int channel;
    private BusMonitorData2 monitorData;

	public int getChannel() {
		return this.channel;
	}

    public BusMonitorData2 getMonitorData() {
        return this.monitorData;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (this.getClass() != obj.getClass())
			return false;

		MonitorKey otherMonitorKey = (MonitorKey) obj;
        // BusMonitorData2 and the subclasses shown define no equals, so two records match only
        // when they are the same object.
        if (this.monitorData == null) {
            if (otherMonitorKey.monitorData != null)
                return false;
        } else if (!this.monitorData.equals(otherMonitorKey.monitorData))
            return false;

		if (this.channel != otherMonitorKey.channel)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// With no record and channel 3, the hash is 31*(31*1+0)+3 = 964. Both fields are mutable,
		// so changing one after the key is put into a hash map stops the map from finding it.
		final int prime = 31;
		int result = 1;
        result = prime * result + ((this.monitorData == null) ? 0 : this.monitorData.hashCode());
		result = prime * result + this.channel;
		return result;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setMonitorData(BusMonitorData2 monitorData) {
		this.monitorData = monitorData;
	}

}
