/*
 * Holds a documentation language and a revision collection, and externalizes them after the
 * superclass state in a fixed order: language bytes, then the revisions object, which readExternal
 * mirrors. The main constructor, writeExternal and readExternal turn a null language into an empty
 * string, but the no-arg constructor and setLanguage leave null in place.
 */
package com.jalsazo.mcd3d.api.d.adminData;

import asam.d.MCDDbAdminData;
import asam.d.MCDDbDocRevisions;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 *
 * Implementation of MCDDbAdminData.
 *
 */

public class In2sDbAdminData extends In2sMCDObject implements MCDDbAdminData {

	private static final long serialVersionUID = 1L;

	private MCDDbDocRevisions docRevisions;

	private String language;

	public In2sDbAdminData() {
		super();
	}

	public In2sDbAdminData(In2sDbDocRevisions docRevisions, String language) {
		super();
		this.docRevisions = docRevisions;
		if (language != null) {
			this.language = language;
		} else {
			this.language = "";
		}
	}

	@Override
	public int getObjectType() {
		return 0;
	}

	@Override
	public MCDDbDocRevisions getDocRevisions() {
		return this.docRevisions;
	}

	@Override
	public String getLanguage() {
		return this.language;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		byte[] lang = null;

		lang = SerialHelper.readBytes(in);
		if (lang != null) {
			this.language = new String(lang);
		} else {
			this.language = "";
		}
		this.docRevisions = (In2sDbDocRevisions) SerialHelper.readObject(in);
	}

	@Override
	public void setDocRevisions(MCDDbDocRevisions argDocRevisions) {
		this.docRevisions = argDocRevisions;
	}

	@Override
	public void setLanguage(String argLanguage) {
		this.language = argLanguage;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);

		if (this.language != null) {
			// getBytes here and new String in readExternal both use the platform default charset,
			// so text reads back intact only when writer and reader share it.
			SerialHelper.writeBytes(out, this.language.getBytes());
		} else {
			SerialHelper.writeBytes(out, "".getBytes());
		}

		// The cast requires the field to hold an In2sDbDocRevisions or null; any other
		// MCDDbDocRevisions set through setDocRevisions fails here with ClassCastException.
		SerialHelper.writeExternalizable(out, (In2sDbDocRevisions) this.docRevisions);
	}
}
