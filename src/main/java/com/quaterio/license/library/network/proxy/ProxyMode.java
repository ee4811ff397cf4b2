package com.quaterio.license.library.network.proxy;

/**
 * The Enum ProxyMode.
 */
public enum ProxyMode {

	/** The no proxy. */
	NO_PROXY(0),
	/** The stored proxy. */
	STORED_PROXY(1),
	/** The auto proxy. */
	AUTO_PROXY(2),
	/** The pac proxy. */
	PAC_PROXY(4),
	/** The wpad proxy. */
	WPAD_PROXY(8);

	private final int id;

	/**
	 * Instantiates a new proxy mode.
	 *
	 * @param id
	 *            the id
	 */
	ProxyMode(final int id) {
		this.id = id;
	}

	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public int getValue() {
		// Ids are 0, 1, 2, 4 and 8, not the ordinal positions.
		return id;
	}
}
