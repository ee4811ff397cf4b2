package com.quaterio.rtmanager.shared.core.data;

import java.io.Serializable;

/**
 * Defines the supported VCI bus types. Each bus type is associated with a
 * short human-readable name which can be retrieved using the
 * {@code getLabel()} method.
 * 
 *
 */
public enum BusType2 implements Serializable {

	/*
	 * VCI Bus Type CAN.
	 */
	CAN("CAN", false),

	/**
	 * VCI Bus Type E-Bus.
	 */
	EBUS("EBus", true),

	/**
	 * VCI Bus Type Pe-Bus.
	 */
	PEBUS("PeBus", true),
	
	
	/*
	 * VCI Bus Type Simulation.
	 */
	SIMULATION("Simulation", false),
    
    /**
     * VCI Bus Type K-Line.
     */
    KLINE("KLINE", true), 
    
    /*
	 * VCI Bus Type DOIP.
	 */
	DOIP("DOIP", false),
	
	/*
	 * VCI Bus Type FLEXRAY.
	 */
	FLEXRAY("Flexray", false),
	
	/**
     * VCI Bus Type SEK
     */
    SEK("SEK", false),
	/**
	 * "Unknown" label indicates the VCI bus type is not specified.
	 */
	UNKNOWN("--", false);

	private String label;
	/**
	 * multiWire is true only for EBUS, PEBUS and KLINE.
	 */
	private boolean multiWire;

	private BusType2(String label, boolean multiWire) {
		this.label = label;
		this.multiWire = multiWire;
	}

	/**
	 * Gets the {@code BusType2} associated with a specific constant name.
	 * <p>
	 * 
	 * @param label
	 *            the constant name of the associated {@code BusType2}.
	 * 
	 * @return the associated {@code BusType2}.
	 */
	public static BusType2 fromName(String label) {
		// Matches the constant name, not the label: fromName("EBUS") returns EBUS,
		// fromName("EBus") throws IllegalArgumentException, and null throws NullPointerException.
		return BusType2.valueOf(BusType2.class, label);
	}

	public boolean isKnownType() {
		return UNKNOWN != this;
	}

	public boolean isSimulation() 
	{
		// Identity comparison works because each enum constant is a singleton.
		return SIMULATION == this;
	}

    /**
     * Returns <code>true</code> if this {@code BusType2} is a multi-wire
     * bus.
     * <p>
     * 
     * @return <code>true</code> if this {@code BusType2} is a multi-wire
     *         bus, <code>false</code> otherwise.
     */
    public boolean isMultiWire() {
        return this.multiWire;
    }
	
	/**
	 * Gets the label associated with this VCI bus type.
	 * <p>
	 * <table border="1"
	 * cellspacing="0"
	 * cellpadding="2">
	 * <caption><em>known VCI type labels</em> </caption>
	 * <thead>
	 * <tr>
	 * <td>Bus Type</td>
	 * <td>Label</td>
	 * </tr>
	 * </thead> <tbody>
	 * <tr>
	 * <td>{@link #CAN}</td>
	 * <td><i>CAN</i></td>
	 * </tr>
	 * <tr>
	 * <td>{@link #EBUS}</td>
	 * <td><i>EBus</i></td>
	 * </tr>
	 * <tr>
	 * <td>{@link #PEBUS}</td>
	 * <td><i>PeBus</i></td>
	 * </tr>
	 * <tr>
	 * <td>{@link #SIMULATION}</td>
	 * <td><i>Simulation</i></td>
	 * </tr>
     * <tr>
     * <td>{@link #KLINE}</td>
     * <td><i>KLINE</i></td>
     * </tr>
     * <tr>
     * <td>{@link #DOIP}</td>
     * <td><i>DOIP</i></td>
     * </tr>
     * <tr>
     * <td>{@link #FLEXRAY}</td>
     * <td><i>Flexray</i></td>
     * </tr>
     * <tr>
     * <td>{@link #SEK}</td>
     * <td><i>SEK</i></td>
     * </tr>
	 * <tr>
	 * <td>{@link #UNKNOWN}</td>
	 * <td><i>--</i></td>
	 * </tr>
	 * </tbody>
	 * </table>
	 * 
	 * @return the label associated with this VCI bus type.
	 */
	public String getLabel() {
		return this.label;
	}

	/**
	 * Provides the label associated with this VCI bus type.
	 * <p>
	 * For details see {@link #getLabel()}.
	 * 
	 * @return the label associated with this VCI bus type.
	 */
	@Override
	public String toString() {
		// Returns the label, not the constant name; UNKNOWN prints as "--". Pass name(), not
		// toString(), to fromName.
		return this.label;
	}

	/**
	 * Gets an array of all known {@code BusType2} instances.
	 * <p>
	 * 
	 * @return an array with all {@code BusType2} instances.
	 */
	public static BusType2[] getAll() {
		// Each caller gets its own array, so changing it does not affect other callers or the
		// enum.
		return BusType2.values().clone();
	}

	/**
	 * Returns this bus type itself.
	 * 
	 * @return this instance
	 */
	public BusType2 asType() {
		return this;
	}
}
