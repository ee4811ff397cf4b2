package com.quaterio.mcd3d.api.ext;

import asam.d.MCDDbPhysicalVehicleLinkOrInterface;

import com.quaterio.container.mdf.Resource;
import com.quaterio.mcd3d.property.mdf.MDFProperty;

/**
 * The Class In2sMCDDbInterfaceResource.
 */
public class In2sMCDDbInterfaceResource {
	
	/** The my XML resource. */
	public Resource myXMLResource = null;
	
	/** The my MDF prop. */
	public MDFProperty myMDFProp = null;
	
	/** The my protocol. */
	public In2sMCDDbProtocolType myProtocol = null;
	
	/** The my db phys link. */
	public In2sMCDDbPhysicalInterfaceLink myDbPhysLink = null;
	
	/**
	 * Instantiates a new in 2 s mcd db interface resource.
	 *
	 * @param myXMLResource the my XML resource
	 * @param myMDFProp the my MDF prop
	 */
	public In2sMCDDbInterfaceResource(Resource myXMLResource, MDFProperty myMDFProp) {
		// Wraps one XML resource with its MDF properties. The physical link and the protocol are
		// resolved on first request and cached in the public fields.
		this.myXMLResource = myXMLResource;
		this.myMDFProp = myMDFProp;
	}

	/**
	 * Gets the db physical interface link.
	 *
	 * @return the db physical interface link
	 */
	public MCDDbPhysicalVehicleLinkOrInterface getDbPhysicalInterfaceLink() {
		// Created once, so repeated calls return the same link object.
		if (myDbPhysLink == null)
			myDbPhysLink = new In2sMCDDbPhysicalInterfaceLink(myXMLResource, myMDFProp);;
		return (MCDDbPhysicalVehicleLinkOrInterface)myDbPhysLink;
	}

	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	public String getDescription() {
		return myXMLResource.getDescription();
	}

	/**
	 * Gets the ID.
	 *
	 * @return the ID
	 */
	public long getID() {
		// intValue narrows the id to int before it widens to long.
		return myXMLResource.getId().intValue();
	}

	/**
	 * Gets the protocol type.
	 *
	 * @return the protocol type
	 */
	public String  getProtocolType() {
		// If the reference resolves to nothing, myProtocol stays null. The lookup then repeats on
		// each call and null is returned.
		if (myProtocol == null) {
			String strIdRef = myXMLResource.getProtocol().getIdRef();
			myProtocol = myMDFProp.getTargetPROTOCOL(strIdRef);
		}
		if (myProtocol != null)
			return myProtocol.getShortName();
		
		return null;
	}

	/**
	 * Gets the short name.
	 *
	 * @return the short name
	 */
	public String getShortName() {
		return myXMLResource.getShortNAME();
	}

}
