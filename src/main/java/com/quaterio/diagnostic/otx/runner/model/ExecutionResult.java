/*
 * Snapshot of one OTX sequence execution: id, status, timestamp, namespace, sequence, index and
 * the raw parameters. The full constructor copies the given parameters and converts each value
 * through ConverterRegistry into a name-keyed map that getConvertedValue returns. Equality and
 * hashing rest on id, date and status only, so results that differ just in parameters, namespace
 * or index count as equal.
 */
package com.quaterio.diagnostic.otx.runner.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.converter.value.ConverterRegistry;
import com.quaterio.diagnostic.otx.runner.threadpool.ExecutionStatus;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.executor.api.data.OtxParameter;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Result of an OTX sequence execution: its parameters together with their
 * values converted to Java objects, keyed by parameter name.
 */
public class ExecutionResult {

	private static final Logger LOGGER = LoggerFactory.getLogger(ExecutionResult.class);

	private String id;

	private ExecutionStatus status;

	/**
	 * HH is the 24-hour field, so 21:05 prints as 21:05; formatedDate uses the same pattern.
	 */
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss.SSS")
	private Date date;

	private String namespace;

	private String sequence;

	@JsonIgnore
	private List<OtxParameter> parameters = new ArrayList<OtxParameter>();

	private Map<String, Object> result;

	/**
	 * Stays -1 when the no-arg constructor is used and setIndex is never called.
	 */
	private int index = -1;

	public ExecutionResult() {
	}

	public ExecutionResult(String id, ExecutionStatus status, Date date, List<OtxParameter> parameters, String namespace, String sequence, int index) {
		super();

		this.id = id;
		this.status = status;
		this.date = date;
		this.parameters.addAll(parameters);
		this.namespace = namespace;
		this.sequence = sequence;
		this.index = index;

		// Runs once parameters is filled; the no-arg constructor skips it, leaving the converted
		// map null.
		convertResult();

	}

	/**
	 * Rebuilds the map from scratch. A value that throws OtxOutOfBoundsException is logged and
	 * stored as null, so its key is still present; with two parameters of the same name the later
	 * one wins.
	 */
	private void convertResult() {

		result = new HashMap<String, Object>();

		for (OtxParameter param : parameters) {

			Object converted = null;

			try {

				converted = ConverterRegistry.toJavaValue(param.getValue());

			} catch (OtxOutOfBoundsException e) {
				LOGGER.warn("could not convert result, {}", e.getMessage());
			}

			String key = param.getName();
			result.put(key, converted);

		}

	}

	@Override
	public boolean equals(Object obj) {

		if (obj == this) {
			return true;
		}
		if ((obj == null) || (obj.getClass() != this.getClass())) {
			return false;
		}

		// object must be ExecutionResult at this point
		ExecutionResult res = (ExecutionResult) obj;

		// Requires id, date and status to be set; these are the same three fields hashCode mixes
		// in.
		return (id.equals(res.id)) && (date.equals(res.date)) && (status.equals(res.status));

	}

	public String formatedDate() {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

		return dateFormat.format(date);

	}

	public Map<String, Object> getConvertedValue() {
		return result;
	}

	public Date getDate() {
		return date;
	}

	public String getId() {
		return id;
	}

	public int getIndex() {
		return index;
	}

	public String getNamespace() {
		return namespace;
	}

	public List<OtxParameter> getParameters() {
		return parameters;
	}

	public String getSequence() {
		return sequence;
	}

	public ExecutionStatus getStatus() {
		return status;
	}

	@Override
	public int hashCode() {

		int hash = 23;

		// From the start value 23 the result is the string's hash plus 37 * 23 = 851; the string
		// joins id, formatedDate() and status with underscores.
		hash = MessageFormat.format("{0}_{1}_{2}", id, formatedDate(), status).hashCode() + 37 * hash;

		return hash;
	}

	public void setConvertedValue(Map<String, Object> converted) {
		result = converted;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public void setParameters(List<OtxParameter> parameters) {
		this.parameters = parameters;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public void setStatus(ExecutionStatus status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "[Execution: id = " + id + " time = " + formatedDate() + " status = " + status + "]";
	}

}
