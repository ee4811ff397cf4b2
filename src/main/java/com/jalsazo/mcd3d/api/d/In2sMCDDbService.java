/*
 * Database service that adds an addressing mode and the suppress-positive-response data to the
 * diagnostic service base, and externalizes both after the base's fields. The capability exists
 * only when both the request parameter and its short-name path are set, so both setters must be
 * called. readExternal has to consume the fields in exactly the order writeExternal emits them:
 * base, addressing mode, parameter, path count, path elements.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbRequestParameter;
import asam.d.MCDDbService;

import com.jalsazo.interfaces.IDBSuppressPositiveResponseCapability;
import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
/**
 * Database service with its addressing mode and, as In2sMCDDbStartCommunication has, the request
 * parameter and short-name path that suppress the positive response.
 */
public class In2sMCDDbService extends In2sMCDDbDiagService implements MCDDbService,
		IDBSuppressPositiveResponseCapability
{
	private static final long serialVersionUID = 1L;

	public int myAddressingMode = 0;

	public In2sMCDDbRequestParameter suppressPosResponseParam = null;

	public String[] snPathToSuppressParam = null;

	public int getAddressingMode()
	{
		return myAddressingMode;
	}

	public String[] getSNPathToSuppressParam()
	{
		return snPathToSuppressParam;
	}

	public boolean hasSuppressPositiveResponseCapability()
	{
		return suppressPosResponseParam != null && snPathToSuppressParam != null;
	}

	public void setSNPathToSuppressParam(String[] snPathToSuppressParam)
	{
		this.snPathToSuppressParam = snPathToSuppressParam;
	}

	public void setSuppressPosResponseParam(MCDDbRequestParameter parameter)
	{
		// Because of the cast, a parameter of any other MCDDbRequestParameter implementation
		// throws ClassCastException.
		this.suppressPosResponseParam = (In2sMCDDbRequestParameter) parameter;
	}

	/**
	 * The stream layout of the suppress parameter and path is that of In2sMCDDbStartCommunication.
	 */
	public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException
	{
		super.readExternal(objectInput);
		myAddressingMode = SerialHelper.readInt(objectInput);
		suppressPosResponseParam = (In2sMCDDbRequestParameter) SerialHelper.readObject(objectInput);
		// The path's element count is a single byte, matching objectOutput.write below; a count of
		// 0, or -1 at the end of the stream, leaves the path null.
		int len = objectInput.read();
		if (len > 0) {
			snPathToSuppressParam = new String[len];
			for (int i = 0; i < len; i++)
				snPathToSuppressParam[i] = (String) objectInput.readObject();
		}
		else {
			snPathToSuppressParam = null;
		}
	}

	public void writeExternal(ObjectOutput objectOutput) throws IOException
	{
		super.writeExternal(objectOutput);
		SerialHelper.writeInt(objectOutput, myAddressingMode);
		SerialHelper.writeExternalizable(objectOutput, suppressPosResponseParam);
		// A null path and an empty path both write 0, so an empty array comes back from
		// readExternal as null.
		if (snPathToSuppressParam != null && snPathToSuppressParam.length != 0) {
			objectOutput.write(snPathToSuppressParam.length);
			for (int i = 0; i < snPathToSuppressParam.length; i++)
				objectOutput.writeObject(snPathToSuppressParam[i]);
		}
		else {
			objectOutput.write(0);
		}
	}

	public int getObjectType()
	{
		return MCDObjectType.eMCDDBSERVICE;
	}
}
