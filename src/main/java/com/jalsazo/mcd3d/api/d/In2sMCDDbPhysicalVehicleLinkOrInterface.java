/*
 * Database object for a physical vehicle link or interface. It holds its vehicle connector pins
 * plus two int handles, project name and link type, that SerialHelper.getString resolves into
 * text. The pins collection is created lazily and is serialized, together with both handles, after
 * the superclass's fields. getType reports an unresolved link type as a database exception and
 * rethrows it unchecked, because the interface method declares none; toString tolerates that
 * failure.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbInterfaceConnectorPins;
import asam.d.MCDDbPhysicalVehicleLinkOrInterface;
import asam.d.MCDDbVehicleConnectorPins;
import asam.d.MCDException;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.IBelongSerHead;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbPhysicalVehicleLinkOrInterface extends In2sMCDDbObject implements MCDDbPhysicalVehicleLinkOrInterface, IBelongSerHead
{
	private static final long serialVersionUID = 1L;
	public In2sMCDDbVehicleConnectorPins myDbVehicleConnectorPins = null;
	/**
	 * An int handle passed to SerialHelper.getString rather than a String. -2 is its value before
	 * it is loaded or read.
	 */
	public int myProjectName = -2;
	public int myLinkTypeString = -2;

	@Override
	public MCDDbInterfaceConnectorPins getDbInterfaceConnectorPins() {
		// The system exception is wrapped in a RuntimeException because this method declares no
		// checked exceptions.
		throw new RuntimeException(new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED));
	}

	@Override
	public MCDDbVehicleConnectorPins getDbVehicleConnectorPins(){
		// Created lazily so callers never get null. The instance created here is then what
		// writeExternal stores.
		if (myDbVehicleConnectorPins == null) {
			myDbVehicleConnectorPins = new In2sMCDDbVehicleConnectorPins();
		}

		return myDbVehicleConnectorPins;
	}

	@Override
	public String getMyProjectName(){
		return SerialHelper.getString(myProjectName);
	}

	@Override
	public String getType() {
		try {
			String s = SerialHelper.getString(myLinkTypeString);
			if (s == null) {
				throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Type could not be determined for this PhysicalVehicleLinkOrInterface.");
			}

			return s;
		}
		catch (Throwable t) {
			// the interface declares no checked exceptions, so they are passed on undeclared
			throw sneakyThrow(t);
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);

		// Written as pins, project name, then link type; readExternal must read them in this same
		// order.
		SerialHelper.writeExternalizable(out, myDbVehicleConnectorPins);
		SerialHelper.writeVarInt(out,myProjectName);
		SerialHelper.writeVarInt(out,myLinkTypeString);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		super.readExternal(in);

		myDbVehicleConnectorPins = (In2sMCDDbVehicleConnectorPins)SerialHelper.readObject(in);
		myProjectName = SerialHelper.readVarInt(in);
		myLinkTypeString = SerialHelper.readVarInt(in);
	}

	@Override
	public String toString()
	{
		String s = super.toString();

		try {
			// getType may throw MCDException undeclared; this lets the catch below compile
			if (false) {
				throw (MCDException) null;
			}
			s = s+" LinkType: "+this.getType();

		}
		catch (MCDException e) {}
		if (myDbVehicleConnectorPins != null) {
			s = s + myDbVehicleConnectorPins.toString();
		}
		return s;
	}

	@Override
	public byte getExtObjType() {
		return 78;
	}

	@Override
	public int getObjectType()
	{
		return MCDObjectType.eMCDDBPHYSICALVEHICLELINKORINTERFACE;
	}

	/**
	 * T is inferred as an unchecked type at the call site and the cast is erased, so the original
	 * throwable propagates unchanged without being declared. The RuntimeException return type only
	 * lets callers write throw sneakyThrow(t), so the compiler sees that branch end.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
