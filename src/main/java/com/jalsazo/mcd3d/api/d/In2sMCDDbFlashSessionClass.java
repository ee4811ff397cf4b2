/*
 * Groups flash sessions under one session class and serializes the project name and the session
 * collection in a fixed order. The session collection is created empty on first access if none was
 * read.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFlashSessionClass;
import asam.d.MCDDbFlashSessions;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.IBelongSerHead;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;

import asam.d.MCDObjectType;
public class In2sMCDDbFlashSessionClass
	extends In2sMCDDbObject
	implements MCDDbFlashSessionClass, IBelongSerHead {

	private static final long serialVersionUID = 1L;

	public int 					myProjectName = -2;
	public In2sMCDDbFlashSessions flashSess = null;


	public In2sMCDDbFlashSessionClass() {

	}


	public byte getExtObjType() {
		return 44;
	}

	public int getObjectType() {
		return MCDObjectType.eMCDDBFLASHSESSIONCLASS;
	}


	/**
	 * @see asam.d.MCDDbFlashSessionClass#getDbFlashSessions()
	 */
	public MCDDbFlashSessions getDbFlashSessions() {

		// Lazy creation means callers never receive null, even for a class deserialized without
		// sessions.
		if( this.flashSess == null ) {
			this.flashSess = new In2sMCDDbFlashSessions();
		}

		return this.flashSess;

	}


	/**
	 * @see com.jalsazo.mcd3d.api.IBelongSerHead#getMyProjectName()
	 */
	public String getMyProjectName() {
		return SerialHelper.getString( myProjectName );
	}


	public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException {
		super.readExternal( in );

		myProjectName = SerialHelper.readVarInt( in );
		flashSess = (In2sMCDDbFlashSessions)SerialHelper.readObject( in );

	}


	public String toString() {

		String out = super.toString();

		// Lists each session's short name on its own line. Nothing is added when the collection is
		// null or empty, so the plain superclass text is returned.
		if( this.flashSess != null && this.flashSess.getCount() > 0 ) {
			out += " FlashSessions: ";
			Iterator iterator = this.flashSess.iterator();

			while( iterator.hasNext() ) {
				In2sMCDDbFlashSession session = (In2sMCDDbFlashSession)iterator.next();
				out += "\n" + session.getShortName();
			}

			out += "\n";
		}

		return out;

	}


	public void writeExternal( ObjectOutput out ) throws IOException {
		super.writeExternal( out );
		SerialHelper.writeVarInt( out, myProjectName );
		SerialHelper.writeExternalizable( out, flashSess );

	}

}
