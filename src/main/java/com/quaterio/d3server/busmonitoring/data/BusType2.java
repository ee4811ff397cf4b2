/*
 * Bus types, each with a display label that toString returns and a serial flag that is true only
 * for EBUS, PEBUS and KLINE.
 */
package com.quaterio.d3server.busmonitoring.data;

import java.io.Serializable;

/**
 * Bus types of the bus monitoring, each with a display label and a serial flag.
 */
public enum BusType2 implements Serializable {

	CAN("CAN", false),
	EBUS("EBus", true),
	PEBUS("PeBus", true),
	SIMULATION("Simulation", false),
	KLINE("KLINE", true),
	DOIP("DOIP", false),
	FLEXRAY("Flexray", false),
	SEK("SEK", false),
	UNKNOWN("--", false);

	private String label;
	private boolean serial;

	private BusType2(String label, boolean serial) {
		this.label = label;
		this.serial = serial;
	}

	/**
	 * Looks up by constant name, not label, so fromName("PEBUS") works while fromName("PeBus")
	 * throws IllegalArgumentException.
	 */
	public static BusType2 fromName(String name) {
		return Enum.valueOf(BusType2.class, name);
	}

	public boolean isSimulation() {
		return (BusType2.SIMULATION == this);
	}

	public boolean isSerial() {
		return serial;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public String toString() {
		return label;
	}

	/**
	 * Returns a new array on each call, so callers may change it without affecting the enum.
	 */
	public static BusType2[] all() {
		return BusType2.values().clone();
	}

	public BusType2 toBusType() {
		return this;
	}


}
