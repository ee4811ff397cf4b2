/*
 * Stores the change text and reason of one modification and externalizes them after the superclass
 * state as two byte arrays, change first and reason second, which readExternal reads back in the
 * same order. The constructor's first argument becomes the change field.
 */
package com.jalsazo.mcd3d.api.d.adminData;

import asam.d.MCDDbModification;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 *
 * Implementation of MCDDbModification.
 *
 */

public class In2sDbModification extends In2sMCDObject implements MCDDbModification {

	private static final long serialVersionUID = 1L;

	private String change;
	private String reason;

	public In2sDbModification() {
		super();
	}

	public In2sDbModification(String argText, String argReason) {
		super();
		// Null arguments become empty strings here and in both externalize methods, but the no-arg
		// constructor and a null setter call leave null, which the getters return until a write
		// and read.
		if (argText != null) {
			this.change = argText;
		} else {
			this.change = "";
		}

		if (argReason != null) {
			this.reason = argReason;
		} else {
			this.reason = "";
		}
	}

	@Override
	public int getObjectType() {
		return 0;
	}

	@Override
	public String getChange() {
		return change;
	}

	@Override
	public String getReason() {
		return reason;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);

		byte[] temp = null;

		temp = SerialHelper.readBytes(in);
		if (temp != null) {
			this.change = new String(temp);
		} else {
			this.change = "";
		}

		temp = SerialHelper.readBytes(in);
		if (temp != null) {
			this.reason = new String(temp);
		} else {
			this.reason = "";
		}
	}

	@Override
	public void setChange(String argText) {
		this.change = argText;
	}

	@Override
	public void setReason(String argReason) {
		this.reason = argReason;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);

		// A null field is still written as an empty array, so the reader always finds two entries
		// and stays aligned.
		if (this.change != null) {
			SerialHelper.writeBytes(out, this.change.getBytes());
		} else {
			SerialHelper.writeBytes(out, "".getBytes());
		}

		if (this.reason != null) {
			SerialHelper.writeBytes(out, this.reason.getBytes());
		} else {
			SerialHelper.writeBytes(out, "".getBytes());
		}
	}
}
