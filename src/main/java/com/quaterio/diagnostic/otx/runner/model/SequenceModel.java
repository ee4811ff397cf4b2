package com.quaterio.diagnostic.otx.runner.model;

import com.google.gson.JsonObject;

/**
 * Plain holder; the no-arg constructor leaves all fields null until set.
 */
public class SequenceModel {

	private String otxFileName;

	private String otxProcedureName;

	private JsonObject otxParameters;

	public SequenceModel() {
	}

	/**
	 * @return the otxFileName
	 */
	public String getOtxFileName() {
		return otxFileName;
	}

	/**
	 * @return the otxParameters
	 */
	public JsonObject getOtxParameters() {
		return otxParameters;
	}

	/**
	 * @return the otxProcedureName
	 */
	public String getOtxProcedureName() {
		return otxProcedureName;
	}

	/**
	 * @param otxFileName
	 *            the otxFileName to set
	 */
	public void setOtxFileName(String otxFileName) {
		this.otxFileName = otxFileName;
	}

	/**
	 * @param otxParameters
	 *            the otxParameters to set
	 */
	public void setOtxParameters(JsonObject otxParameters) {
		this.otxParameters = otxParameters;
	}

	/**
	 * @param otxProcedureName
	 *            the otxProcedureName to set
	 */
	public void setOtxProcedureName(String otxProcedureName) {
		this.otxProcedureName = otxProcedureName;
	}

	@Override
	public String toString() {
		// Braces resemble JSON but values are unquoted, so the output is not parseable as JSON.
		return "{" + "otxFileName:" + otxFileName + ", otxProcedureName:" + otxProcedureName + ", otxParameters:" + otxParameters + "}";
	}

	/**
	 * Stores the given references as they are; otxParameters is shared with the caller, not
	 * copied.
	 */
	public SequenceModel(String otxFileName, String otxProcedureName, JsonObject otxParameters) {
		super();
		this.otxFileName = otxFileName;
		this.otxProcedureName = otxProcedureName;
		this.otxParameters = otxParameters;
	}
}
