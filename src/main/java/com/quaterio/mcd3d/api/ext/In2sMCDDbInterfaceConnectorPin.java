package com.quaterio.mcd3d.api.ext;

import asam.d.MCDConnectorPinType;
import asam.d.MCDDbInterfaceConnectorPin;

import com.quaterio.container.mdf.PinOnModule;
import com.quaterio.container.mdf.PinType;
import com.quaterio.mcd3d.property.mdf.MDFProperty;

import java.lang.reflect.Field;

/**
 * The Class In2sMCDDbInterfaceConnectorPin.
 */
public class In2sMCDDbInterfaceConnectorPin implements MCDDbInterfaceConnectorPin {
	
	/** The my pintype. */
	private PinType myPintype;
	
	/** The my pin. */
	public PinOnModule myPin = null;
	
	/** The my MDF prop. */
	public MDFProperty myMDFProp = null;
	
	/**
	 * Instantiates a new in 2 s mcd db interface connector pin.
	 *
	 * @param myPin the my pin
	 */
	public In2sMCDDbInterfaceConnectorPin(PinOnModule myPin) {
		// Only the pin number, pin type and short name carry data; the other getters return null,
		// 0 or -1.
		this.myPin = myPin;
	}
	
	/**
	 * Load pin type.
	 */
	private void loadPinType() {
		// Resolved on first use and cached. myMDFProp must be set before the first call, since the
		// constructor leaves it null.
		if (myPintype == null) {
			String idRef = myPin.getPintype().getIdRef();
			myPintype = myMDFProp.getTargetPINTYPE(idRef);
		}
	}

	/**
	 * Gets the pin number.
	 *
	 * @return the pin number
	 */
	@Override
	public long getPinNumber() {
		// intValue narrows the stored value to int before it widens to long.
		return myPin.getPinONMODULE().intValue();
	}

	/**
	 * Gets the pin number on VCI.
	 *
	 * @return the pin number on VCI
	 */
	@Override
	public long getPinNumberOnVCI() {
		return -1;
	}

	/**
	 * Gets the pin type.
	 *
	 * @return the pin type
	 */
	@Override
	public int getPinType() {
		loadPinType();
		if (myPintype != null) {
			// Matches the pin type's short name against the public constant names of
			// MCDConnectorPinType. getInt(null) reads the static value. An unresolved type, no
			// match, or an unreadable field gives 0.
			Field[] fields = MCDConnectorPinType.class.getFields();
			for(int i=0; i<fields.length; i++) {
				try {
					if (fields[i].getName().equals(myPintype.getShortNAME()))
						return fields[i].getInt(null);
				} catch (IllegalArgumentException e) {
				} catch (IllegalAccessException e) {
				}
			}
		}
		return 0;
	}

	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	@Override
	public String getDescription() {
		return null;
	}

	/**
	 * Gets the description id.
	 *
	 * @return the description id
	 */
	@Override
	public String getDescriptionID() {
		return null;
	}

	/**
	 * Gets the long name.
	 *
	 * @return the long name
	 */
	@Override
	public String getLongName() {
		return null;
	}

	/**
	 * Gets the long name id.
	 *
	 * @return the long name id
	 */
	@Override
	public String getLongNameID() {
		return null;
	}

	/**
	 * Gets the object type.
	 *
	 * @return the object type
	 */
	@Override
	public int getObjectType() {
		return 0;
	}

	/**
	 * Gets the short name.
	 *
	 * @return the short name
	 */
	@Override
	public String getShortName() {
		loadPinType();
		if (myPintype != null)
			return myPintype.getShortNAME();
		
		return null;
	}

	/**
	 * Gets the unique object identifier.
	 *
	 * @return the unique object identifier
	 */
	@Override
	public String getUniqueObjectIdentifier() {
		return null;
	}

}
