/*
 * Decorates an MCDDbLogicalLink with a location, an ECU name and a variant name. Most getters
 * delegate to the wrapped link, while getDbLocation returns the stored location and equals and
 * hashCode use only that location. getUniqueObjectIdentifier and toString append ".[EcuVariant]"
 * plus the variant name, so wrappers of the same link for different variants get different
 * identifiers.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd;

import asam.d.MCDDbLocation;
import asam.d.MCDDbLogicalLink;
import asam.d.MCDDbLogicalLinks;
import asam.d.MCDDbPhysicalVehicleLink;
import asam.d.MCDDbPhysicalVehicleLinkOrInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public class EcuVariantLogicalLink implements MCDDbLogicalLink {

	private MCDDbLogicalLink link;
	/**
	 * Defines identity: equals and hashCode dereference only this field, so it has to be non-null
	 * and must not change while the object sits in a hash collection.
	 */
	private MCDDbLocation location;
	private String ecuName;
	private String variantName;

	private static final Logger logger = LoggerFactory.getLogger(EcuVariantLogicalLink.class);

	public EcuVariantLogicalLink(MCDDbLogicalLink vsLogicalLink, MCDDbLocation location, String ecuName,
			String variantName) {
		link = vsLogicalLink;
		this.location = location;
		this.ecuName = ecuName;
		this.variantName = variantName;
	}

	public String getEcuName() {
		return ecuName;
	}

	public String getVariantName() {
		return variantName;
	}

	/**
	 * Compares the locations of two wrappers with the location's equals. hashCode likewise uses only
	 * the location.
	 */
	@Override
	public boolean equals(Object Obj) {
		if (this == Obj) {
			return true;
		}
		// instanceof accepts subclasses, unlike the getClass checks used by the other wrappers
		// here.
		if (!(Obj instanceof EcuVariantLogicalLink)) {
			return false;
		}
		// Two wrappers with equal locations are equal even when their links, ECU names or variant
		// names differ.
		return location.equals(((EcuVariantLogicalLink) Obj).location);
	}

	@Override
	public MCDDbLocation getDbLocation() {
		return location;
	}

	@Override
	public MCDDbLogicalLinks getDbLogicalLinksOfGateways() {
		return link.getDbLogicalLinksOfGateways();
	}

	@Override
	public MCDDbPhysicalVehicleLink getDbPhysicalVehicleLink() throws In2sMCDSystemException {
		// A null link is logged as an error and yields null instead of a delegated call.
		if (link != null) {
			return link.getDbPhysicalVehicleLink();
		}
		logger.error("MCDDbLogicalLink is null");
		return null;
	}

	@Override
	public MCDDbPhysicalVehicleLinkOrInterface getDbPhysicalVehicleLinkOrInterface() throws In2sMCDDatabaseException {
		return link.getDbPhysicalVehicleLinkOrInterface();
	}

	@Override
	public String getDescription() {
		return link.getDescription();
	}

	@Override
	public String getDescriptionID() throws In2sMCDDatabaseException, In2sMCDSystemException {
		return link.getDescriptionID();
	}

	@Override
	public int getGatewayMode() {
		return link.getGatewayMode();
	}

	@Override
	public String getLongName() {
		return link.getLongName();
	}

	@Override
	public String getLongNameID() throws In2sMCDDatabaseException, In2sMCDSystemException {
		return link.getLongNameID();
	}

	@Override
	public int getObjectType() throws In2sMCDDatabaseException, In2sMCDSystemException {
		return link.getObjectType();
	}

	@Override
	public String getProtocolType() throws In2sMCDDatabaseException {
		return link.getProtocolType();
	}

	@Override
	public String getShortName() {
		return link.getShortName();
	}

	@Override
	public String getUniqueObjectIdentifier() throws In2sMCDDatabaseException, In2sMCDSystemException {
		// Example: link identifier "LL_A" with variant "V1" gives "LL_A.[EcuVariant]V1".
		return link.getUniqueObjectIdentifier() + ".[EcuVariant]" + variantName;
	}

	@Override
	public int hashCode() {
		return location.hashCode();
	}

	@Override
	public boolean isAccessedViaGateway() {
		return link.isAccessedViaGateway();
	}

	@Override
	public String toString() {
		// Uses the ECU name rather than the link's short name, e.g. "McdDbLogicalLink:
		// Engine.[EcuVariant]V1".
		return "McdDbLogicalLink: " + ecuName + ".[EcuVariant]" + variantName;
	}

}
