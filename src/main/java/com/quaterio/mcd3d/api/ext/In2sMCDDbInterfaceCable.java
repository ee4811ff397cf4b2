package com.quaterio.mcd3d.api.ext;

import asam.d.MCDDbInterfaceCable;
import asam.d.MCDDbInterfaceConnectorPins;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.quaterio.container.cdf.Cable;
import com.quaterio.container.cdf.Mapping;
import com.quaterio.container.mdf.PinOnModule;

import java.util.List;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * The Class In2sMCDDbInterfaceCable.
 */
public class In2sMCDDbInterfaceCable implements MCDDbInterfaceCable {
	
	/** The My dbinterface connector pins. */
	private In2sMCDDbInterfaceConnectorPins myDbinterfaceConnectorPins;
	
	/** The cable. */
	private Cable cable;

	/**
	 * Instantiates a new in 2 s mcd db interface cable.
	 *
	 * @param cable the cable
	 */
	public In2sMCDDbInterfaceCable(Cable cable) {
		// Only description, short name and connector pins are taken from the cable; the other
		// members return fixed values or throw.
		this.cable = cable;
	}

	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	@Override
	public String getDescription() {
		return cable.getDescription();
	}

	/**
	 * Gets the db interface connector pins.
	 *
	 * @return the db interface connector pins
	 */
	@Override
	public MCDDbInterfaceConnectorPins getDbInterfaceConnectorPins() {
		// Built once and cached, so a null mapping list gives an empty collection. Each mapping is
		// copied field by field into a new PinOnModule for the pin wrapper.
		if(myDbinterfaceConnectorPins == null) {
			myDbinterfaceConnectorPins = new In2sMCDDbInterfaceConnectorPins();
			List<Mapping> mappings = cable.getMapping();
			if(mappings != null) {
				for(Mapping mapping : mappings) {
					PinOnModule pinOnModule = new PinOnModule();
					pinOnModule.setEID(mapping.getEID());
					pinOnModule.setIdRef(mapping.getIdRef());
					pinOnModule.setPinONMODULE(mapping.getPinONMODULE());
					myDbinterfaceConnectorPins.add(new In2sMCDDbInterfaceConnectorPin(pinOnModule));
				}
			}
		}
		
		return myDbinterfaceConnectorPins;
	}

	/**
	 * Gets the long name.
	 *
	 * @return the long name
	 */
	@Override
	public String getLongName() {
		// Returns an empty string, unlike getInterfaceConnectorType, which returns null.
		return "";
	}

	/**
	 * Gets the interface connector type.
	 *
	 * @return the interface connector type
	 */
	@Override
	public String getInterfaceConnectorType() {
		return null;
	}

	/**
	 * Gets the description id.
	 *
	 * @return the description id
	 * @throws In2sMCDSystemException the in 2 s mcd system exception
	 */
	@Override
	public String getDescriptionID() throws In2sMCDSystemException {
		// Always throws In2sMCDSystemException with these codes, as do the other identifier and
		// type getters below, so callers must handle it.
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}

	/**
	 * Gets the long name id.
	 *
	 * @return the long name id
	 * @throws In2sMCDSystemException the in 2 s mcd system exception
	 */
	@Override
	public String getLongNameID() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}

	/**
	 * Gets the object type.
	 *
	 * @return the object type
	 * @throws In2sMCDSystemException the in 2 s mcd system exception
	 */
	@Override
	public int getObjectType() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}

	/**
	 * Gets the unique object identifier.
	 *
	 * @return the unique object identifier
	 * @throws In2sMCDSystemException the in 2 s mcd system exception
	 */
	@Override
	public String getUniqueObjectIdentifier() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}

	/**
	 * Gets the short name.
	 *
	 * @return the short name
	 */
	@Override
	public String getShortName() {
		return cable.getShortNAME();
	}

}
