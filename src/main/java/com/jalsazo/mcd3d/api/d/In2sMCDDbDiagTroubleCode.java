/*
 * Holds one diagnostic trouble code read from the project database: its numeric code, its level
 * and three texts kept as int handles. SerialHelper.getString turns those handles into strings on
 * each call. readExternal and writeExternal stream the fields in one fixed order after the
 * superclass's fields. The special data groups pass through ExternalizerHelper when written and
 * when first read by getDbSDGs.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbDiagTroubleCode;
import asam.d.MCDDbSpecialDataGroups;

import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
/**
 * Diagnostic trouble code of a DTC DOP. Texts are kept as string pool handles.
 */
public class In2sMCDDbDiagTroubleCode extends In2sMCDDbObject implements MCDDbDiagTroubleCode
{
	private static final long serialVersionUID = 1L;

	/**
	 * Raw 32 bits; getTroubleCode reads them back as unsigned.
	 */
	public int myTroubleCode = 0;
	public int myText = SerialHelper.NULL_ID;
	public int myTextID = SerialHelper.NULL_ID;
	public int myDisplayTroubleCode = SerialHelper.NULL_ID;
	public long myLevel = 0;
	public In2sMCDDbSpecialDataGroups myDbSDGs = null;

	public String getDTCText()
	{
		return SerialHelper.getString(myText);
	}

	public String getUnicodeDTCText()
	{
		// No separate Unicode text is stored, so both getters return the same string.
		return getDTCText();
	}

	public String getDiagTroubleCodeTextID()
	{
		return SerialHelper.getString(myTextID);
	}

	public String getDisplayTroubleCode()
	{
		return SerialHelper.getString(myDisplayTroubleCode);
	}

	public long getLevel()
	{
		return myLevel;
	}

	/**
	 * The code as unsigned 32-bit value.
	 */
	public long getTroubleCode()
	{
		// The mask turns the sign bit into data: a stored int of -1 comes back as 4294967295, not
		// -1.
		return myTroubleCode & 0xFFFFFFFFL;
	}

	public MCDDbSpecialDataGroups getDbSDGs()
	{
		ExternalizerHelper.reloadEntries(myDbSDGs, 3);
		// Created on demand so callers get an empty collection instead of null; this check runs
		// after the reload call.
		if (myDbSDGs == null)
			myDbSDGs = new In2sMCDDbSpecialDataGroups();
		return myDbSDGs;
	}

	/**
	 * Field order must match writeExternal.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		super.readExternal(in);
		// Read with readInt rather than readVarInt, matching writeInt in writeExternal.
		myTroubleCode = SerialHelper.readInt(in);
		myText = SerialHelper.readVarInt(in);
		myTextID = SerialHelper.readVarInt(in);
		myDisplayTroubleCode = SerialHelper.readVarInt(in);
		myLevel = SerialHelper.readVarLong(in);
		myDbSDGs = (In2sMCDDbSpecialDataGroups) SerialHelper.readObject(in);
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);
		SerialHelper.writeInt(out, myTroubleCode);
		SerialHelper.writeVarInt(out, myText);
		SerialHelper.writeVarInt(out, myTextID);
		SerialHelper.writeVarInt(out, myDisplayTroubleCode);
		SerialHelper.writeVarLong(out, myLevel);
		// Called just before the groups are written, with the same 3 that getDbSDGs passes to
		// reloadEntries.
		ExternalizerHelper.handleLoaded(myDbSDGs, 3);
		SerialHelper.writeExternalizable(out, myDbSDGs);
	}

	public int getObjectType()
	{
		return MCDObjectType.eMCDDBDIAGTROUBLECODE;
	}
}
