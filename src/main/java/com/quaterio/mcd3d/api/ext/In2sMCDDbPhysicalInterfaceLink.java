/*
 * Exposes one resource entry of the MDF file as a physical interface link, resolving its pins and
 * bus type lazily through the MDFProperty given to the constructor. The connector pin collection
 * is built on the first call and cached, with every pin sharing that MDFProperty. The bus type is
 * looked up by the resource's bus type id reference and cached. Vehicle connector pins throw a
 * not-supported system exception, getObjectType returns zero and the name, identifier and
 * description getters return null.
 */
package com.quaterio.mcd3d.api.ext;

import asam.d.MCDDbInterfaceConnectorPins;
import asam.d.MCDDbPhysicalVehicleLinkOrInterface;
import asam.d.MCDDbVehicleConnectorPins;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.quaterio.container.mdf.BusType;
import com.quaterio.container.mdf.PinOnModule;
import com.quaterio.container.mdf.Resource;
import com.quaterio.mcd3d.property.mdf.MDFProperty;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Implements MCDDbPhysicalVehicleLinkOrInterface interface.
 */
public class In2sMCDDbPhysicalInterfaceLink implements MCDDbPhysicalVehicleLinkOrInterface 
{
	public In2sMCDDbPhysicalInterfaceLink(Resource resource, MDFProperty mdfProperty)
	{
		myXMLResource = resource;
		myMDFProp = mdfProperty;
	}
	
	@Override
	public MCDDbInterfaceConnectorPins getDbInterfaceConnectorPins() {
		// Pins are built only on the first call and then reused, so later changes to the
		// resource's pin list are not seen; null entries in that list are skipped.
		if(myPins == null)
		{	
			myPins = new In2sMCDDbInterfaceConnectorPins();
			for( PinOnModule xmlPin : myXMLResource.getPinONMODULE())
			{
				if(null != xmlPin)
				{
					In2sMCDDbInterfaceConnectorPin pin = new In2sMCDDbInterfaceConnectorPin(xmlPin);
					// Each pin receives the same MDFProperty that this link holds.
					pin.myMDFProp = myMDFProp;
					myPins.add(pin);
				}
			}	
		}
		return myPins;
		
	}

	@Override
	public MCDDbVehicleConnectorPins getDbVehicleConnectorPins()
			throws In2sMCDSystemException {
		
		throw new In2sMCDSystemException( MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED );

	}

	@Override
	public int getObjectType() {
	
		return 0;
	}

	@Override
	public String getUniqueObjectIdentifier() {
		
		return null; 
	}

	@Override
	public String getShortName() {
		
		return null; 
	}

	@Override
	public String getLongName()  {
		
		return null;
	}

	@Override
	public String getLongNameID() {
		return null; 
	}

	@Override
	public String getDescription()  {
		return null; 
	}

	@Override
	public String getDescriptionID() {
		return null; 
	}

	@Override
	public String getType()  {
 
		// The lookup runs only while myBusType is null; if getTargetBUSTYPE finds no bus type for
		// the id reference, the field stays null, so every later call repeats the lookup and
		// returns null.
		if (myBusType == null)
		{
			String myBusTypeId =  myXMLResource.getBustype().getIdRef();
			final String Id = myBusTypeId;
			final BusType busType = myMDFProp.getTargetBUSTYPE(Id);
			myBusType = busType;
		}
		if (null != myBusType)
			return myBusType.getShortNAME();
		return null; 
	}

	/**
	 * Set by the constructor and read by both lazy getters; a null resource makes either getter
	 * throw NullPointerException.
	 */
	public Resource myXMLResource = null;
	
	public MDFProperty myMDFProp = null;
	
	public BusType myBusType = null;
	
	public In2sMCDDbInterfaceConnectorPins myPins = null;
	
}
