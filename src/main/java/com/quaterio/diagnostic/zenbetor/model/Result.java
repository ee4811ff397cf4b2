package com.quaterio.diagnostic.zenbetor.model;

import java.util.Date;

/**
 * One result of a running OTX execution as the result streams hand it to their listeners: the
 * converted data with the execution's request id, cycle, index, sequence type and status, and,
 * for VDD reads, the logical link and VDD it came from.
 */
public class Result<T> {

	/**
	 * The states of an execution (ExecutionStatus) under the same names.
	 */
	public enum Status {
		PENDING, RUNNING, ENDED, FAILURE, UNEXPECTED_FAILURE, CANCELLED
	}

	private T data;
	private Date date;
	private String requestId;
	private Status status;
	private int cycle;
	private int index;
	private String type;
	private String logicalLink;
	private String vdd;

	public void setData(T data) {
		this.data = data;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setLogicalLink(String logicalLink) {
		this.logicalLink = logicalLink;
	}

	public void setVdd(String vdd) {
		this.vdd = vdd;
	}

}
