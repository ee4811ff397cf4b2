/*
 * Stores one document revision: a modifications collection, a Calendar date and three text fields
 * for label, state and tool. After the superclass state, writeExternal emits the modifications
 * object, then the date, then the three strings as byte arrays, and readExternal consumes them in
 * exactly that order, so adding or reordering a field means changing both methods together. The
 * main constructor, writeExternal and readExternal turn null strings into empty ones, while the
 * no-arg constructor and the setters leave null as it is.
 */
package com.jalsazo.mcd3d.api.d.adminData;

import asam.d.MCDDbDocRevision;
import asam.d.MCDDbModifications;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Calendar;

/**
 *
 * Implementation of MCDDbDocRevision.
 *
 */

public class In2sDbDocRevision extends In2sMCDObject implements MCDDbDocRevision {

	private static final long serialVersionUID = 1L;

	/**
	 * Must hold an In2sDbModifications or null, because both writeExternal and readExternal cast
	 * to that class.
	 */
	private MCDDbModifications modifications;
	/**
	 * Unlike the strings, the date is not null-normalized here; it goes straight to
	 * SerialHelper.writeCalendar and readCalendar.
	 */
	private Calendar date;
	private String revisionLabel;
	private String state;
	private String tool;

	public In2sDbDocRevision() {
		super();
	}

	public In2sDbDocRevision(MCDDbModifications argModifications, Calendar argDate, String argRevisionLabel,
			String argState, String argTool) {
		super();
		this.modifications = argModifications;
		this.date = argDate;
		if (argRevisionLabel != null) {
			this.revisionLabel = argRevisionLabel;
		} else {
			this.revisionLabel = "";
		}

		if (argState != null) {
			this.state = argState;
		} else {
			this.state = "";
		}

		if (argTool != null) {
			this.tool = argTool;
		} else {
			this.tool = "";
		}
	}

	@Override
	public int getObjectType() {
		return 0;
	}

	@Override
	public Calendar getDate() {
		return date;
	}

	@Override
	public MCDDbModifications getModifications() {
		return modifications;
	}

	@Override
	public String getRevisionLabel() {
		return revisionLabel;
	}

	@Override
	public String getState() {
		return state;
	}

	@Override
	public String getTool() {
		return tool;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);

		byte[] temp = null;

		this.modifications = (In2sDbModifications) SerialHelper.readObject(in);
		this.date = SerialHelper.readCalendar(in);

		// temp is reused for each string, and a null result from readBytes yields an empty string,
		// so the three text getters never return null right after a read.
		temp = SerialHelper.readBytes(in);
		if (temp != null) {
			this.revisionLabel = new String(temp);
		} else {
			this.revisionLabel = "";
		}

		temp = SerialHelper.readBytes(in);
		if (temp != null) {
			this.state = new String(temp);
		} else {
			this.state = "";
		}

		temp = SerialHelper.readBytes(in);
		if (temp != null) {
			this.tool = new String(temp);
		} else {
			this.tool = "";
		}
	}

	@Override
	public void setDate(Calendar argDate) {
		this.date = argDate;
	}

	@Override
	public void setModifications(MCDDbModifications argModifications) {
		this.modifications = argModifications;
	}

	@Override
	public void setRevisionLabel(String argRevisionLabel) {
		this.revisionLabel = argRevisionLabel;
	}

	@Override
	public void setState(String argState) {
		this.state = argState;
	}

	@Override
	public void setTool(String argTool) {
		this.tool = argTool;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);

		SerialHelper.writeExternalizable(out, (In2sDbModifications) this.modifications);
		SerialHelper.writeCalendar(out, this.date);

		// A null string is still written as an empty array, so the stream always carries three
		// string entries and the reader stays aligned.
		if (this.revisionLabel != null) {
			SerialHelper.writeBytes(out, this.revisionLabel.getBytes());
		} else {
			SerialHelper.writeBytes(out, "".getBytes());
		}

		if (this.state != null) {
			SerialHelper.writeBytes(out, this.state.getBytes());
		} else {
			SerialHelper.writeBytes(out, "".getBytes());
		}

		if (this.tool != null) {
			SerialHelper.writeBytes(out, this.tool.getBytes());
		} else {
			SerialHelper.writeBytes(out, "".getBytes());
		}
	}
}
