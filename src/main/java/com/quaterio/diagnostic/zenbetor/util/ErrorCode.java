/*
 * Each constant carries a four-digit code string, a default message and a type label. The first
 * digit follows the group: 1 for INPUT and SYSTEM, 2 for VCI, 3 for LINK, 4 for ODX and 5 for OTX.
 * Codes are unique and compare as text.
 */
package com.quaterio.diagnostic.zenbetor.util;

/**
 * The errors the diagnostic controllers report: a code, a message and the kind of error
 * (INPUT: the caller's arguments, VCI, LINK: logical links, ODX: diagnostic data, OTX: a
 * sequence's result, SYSTEM: the stack itself).
 */
public enum ErrorCode {

	/**
	 * GenericOtxExecutor raises this for unknown sequences, unconvertible JSON and failed cancels,
	 * and VddSessionStoreServiceImpl raises it when no session matches a batch.
	 */
	INVALID_INPUT("1001", "The input is not valid.", "INPUT"),
	INVALID_OPERATION("1002", "The operation is not valid in the current state.", "INPUT"),
	/**
	 * Raised for failed OTX runs and by ResourceController when copying the assets throws an
	 * IOException.
	 */
	OPERATION_FAILED("1003", "The operation failed.", "SYSTEM"),
	INITIALISATION_FAILED("1004", "The diagnostic stack could not be initialised.", "SYSTEM"),
	INVALID_VCI("2001", "The VCI is not valid or not available.", "VCI"),
	FAILED_TO_FETCH_VCIS("2002", "The VCIs could not be fetched.", "VCI"),
	FAILED_DOIP_SETTING("2003", "The DoIP settings could not be applied.", "VCI"),
	LOGICAL_LINK_NOT_OPENED("3001", "The logical link is not open.", "LINK"),
	LOGICAL_LINK_NOT_FOUND("3002", "The logical link was not found.", "LINK"),
	LOGICAL_LINK_ALREADY_OPEN("3003", "The logical link is already open.", "LINK"),
	INVALID_VIS("4001", "The vehicle information is not valid.", "ODX"),
	INVALID_ODX_FOLDER("4002", "The ODX data folder is not valid.", "ODX"),
	ODX_DATA_MISSING("4003", "ODX data is missing.", "ODX"),
	WRONG_ODX_BINARY("4004", "The ODX binary does not fit this diagnostic stack.", "ODX"),
	MULTIPLE_I2S("4005", "More than one ODX binary was found.", "ODX"),
	NO_OUTPUT_PARAMETER("5001", "The sequence gave no output parameter.", "OTX"),
	INVALID_OUTPUT_PARAMETER("5002", "The sequence gave an output parameter that is not valid.", "OTX");

	/**
	 * Kept as a string, so leading zeros or non-numeric codes would survive unchanged.
	 */
	private final String code;
	private final String message;
	private final String type;

	ErrorCode(final String code, final String message, final String type) {
		this.code = code;
		this.message = message;
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getType() {
		return type;
	}
}
