/*
 * Represents one interface resource of a diagnostic interface, pairing the runtime interface with
 * an optional Db-layer resource. Short name, protocol type and physical link come from the Db
 * resource when it is present, and its ID addresses the resource in PDU API calls. Availability
 * and in-use state are not stored: each isAvailable or isInUse call runs a fresh status query
 * through queryResourceStatus. The description is fetched once through an I/O control call and
 * then cached. Equality rests on the short names of the resource and of its interface.
 */
package com.jalsazo.mcd3d.api.ext;

import asam.d.MCDDbPhysicalVehicleLinkOrInterface;
import asam.d.MCDException;
import asam.d.MCDInterface;
import asam.d.MCDInterfaceResource;

import com.jalsazo.mcd3d.api.d.In2sMCDObject;
import com.jalsazo.mcd3d.api.d.In2sMCDServerApi;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.utils.ComParamFactory;
import com.jalsazo.mcd3d.pduApi220.PduApi;
import com.jalsazo.mcd3d.pduApi220.PduDataItemWrapper;
import com.jalsazo.mcd3d.pduApi220.PduIoUnum32;
import com.jalsazo.mcd3d.pduApi220.PduRscStatusData;
import com.jalsazo.mcd3d.pduApi220.PduRscStatusItem;
import com.quaterio.mcd3d.api.ext.In2sMCDDbInterfaceResource;
import com.quaterio.mcd3d.property.mdf.MDFProperty;

import asam.d.MCDObjectType;
/**
 * Implementation of {@link MCDInterfaceResource}
 * 
 */
public class In2sMCDInterfaceResource extends In2sMCDObject implements
		MCDInterfaceResource {

	private static final long serialVersionUID = 1L;

	/** Pdu-Api Interface this resource is associated with */
	private In2sMCDInterface mcdInterface;

	/** Related Db-Layer interface resource */
	private In2sMCDDbInterfaceResource dbResource;

	/**
	 * Copied from the Db resource at construction and left null without one; getShortName turns
	 * null into an empty string.
	 */
	private String shortName;
	private String longName;
	/**
	 * Cached result of buildDescription; null means it has not been computed yet.
	 */
	private String description;

	/**
	 * Create a MCD-3D interface resource.
	 * 
	 * @param mcdInterface
	 *            the related Pdu-Api interface
	 * @param resource
	 *            the related Db-Layer interface resource
	 */
	public In2sMCDInterfaceResource(In2sMCDInterface mcdInterface,
			In2sMCDDbInterfaceResource resource) {
		this.mcdInterface = mcdInterface;
		this.dbResource = resource;
		if (resource != null) {
			shortName = resource.getShortName();
		}
	}

	/**
	 * Builds a one-entry status request for this resource on its interface's module and returns
	 * the status word. The resource ID comes from getId(), so a missing Db resource uses the
	 * fallback ID. A nonzero PDU API result becomes a program-violation exception.
	 */
	private long queryResourceStatus() throws In2sMCDProgramViolationException {
		final long modHandle = mcdInterface.getModuleHandle();
		final PduRscStatusData data = new PduRscStatusData();
		data.setMyhMod(modHandle);
		data.setMyResourceId(getId());
		// The API takes an array of entries, so a single-element array carries this resource's
		// module handle and ID.
		final PduRscStatusData[] dataArray = new PduRscStatusData[1];
		dataArray[0] = data;
		final PduRscStatusItem pduResourceStatusItem = new PduRscStatusItem();
		// The item type and the entry count of 1 must match the one-element array set just below.
		pduResourceStatusItem.setMyItemType(4352L);
		pduResourceStatusItem.setMyNumEntries(1L); // There is only one resource.
		pduResourceStatusItem.setMypResourceStatusData(dataArray);
		int status = PduApi.pduGetResourceStatus(pduResourceStatusItem);
		// Any nonzero return is a failure: the PDU status goes into the exception with a fixed
		// code, and no status word is read.
		if (status != 0) {
			String msg = "The D-PDU API function fails for Interface: "
					+ mcdInterface.getDescription() + " PduApi status: "
					+ status;
			throw new In2sMCDProgramViolationException(
					53392, status, msg);
		}
		// After a successful call, the status word of the single entry is read back from the item.
		return pduResourceStatusItem.getMypResourceStatusData()[0]
				.getMyResourceStatus();
	}

	/**
	 * Queries the controller index of this resource; only module types 11
	 * and 12 are asked, all others get an empty description.
	 * 
	 * @return the controller index description, or an empty string
	 */
	private String buildDescription() {
		final long modHandle = mcdInterface.getModuleHandle();
		// Any module type other than 11 or 12 skips the I/O control call, so the description is
		// empty.
		if ((mcdInterface.getModuleTypeId() != 11L)
				&& (mcdInterface.getModuleTypeId() != 12L))
			return "";
		
		PduIoUnum32 inputParam = new PduIoUnum32(getId());
		PduDataItemWrapper dataItemWrapper = new PduDataItemWrapper();
		// The resource ID goes in as a 32-bit input, and the command ID is looked up by name
		// through MDFProperty; the answer lands in dataItemWrapper.
		int errorCode = PduApi.pduIoCtl(
				modHandle,
				4294967295L,
				MDFProperty.getIoCtrlCommandId("PDU_IOCTL_GET_CTRL_ID", false),
				inputParam,
				dataItemWrapper);
		// On failure the error is logged and an empty description is returned instead of an
		// exception.
		if(errorCode != 0)
		{
			In2sLogger.log(In2sMCDServerApi.class, In2sLogger.LEVEL_ERROR,
					"PDUAPI ERROR (pduIoCtl ID 162 ): " + errorCode);
			return "";
		}
		// The cast expects a 32-bit unsigned item back; for example, a value of 2 yields
		// ControllerIndex="2".
		PduIoUnum32 controllerIndex = (PduIoUnum32) dataItemWrapper.getDataItem();
		return "ControllerIndex=\"" + controllerIndex.getValue() + "\"";
	}
	
	public long getId() {
		// Without a Db resource a fixed fallback ID is used, and that ID then also goes into the
		// status and I/O control calls.
		return (dbResource != null) ? dbResource.getID()
				: 4294967294L;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if ((object == null) || (getClass() != object.getClass())) {
			return false;
		}
		final In2sMCDInterfaceResource other = (In2sMCDInterfaceResource) object;
		// Two resources with null short names are equal whatever their interfaces; otherwise both
		// the resource short names and the interface short names must match.
		if (shortName == null) {
			if (other.shortName != null) {
				return false;
			}
		} else {
			try {
				if (!shortName.equals(other.shortName)) {
					return false;
				}
				if (!getInterface().getShortName().equals(
						other.getInterface().getShortName())) {
					return false;
				}
			} catch (MCDException ex) {
				// An MCDException while reading the interface short names makes the objects
				// unequal instead of propagating.
				return false;
			}
		}
		return true;
	}

	@Override
	public MCDDbPhysicalVehicleLinkOrInterface getDbPhysicalInterfaceLink() {
		return (dbResource != null) ? dbResource.getDbPhysicalInterfaceLink()
				: null;
	}

	@Override
	public String getDescription() {
		// Computed on the first call only; an empty result is non-null and is cached too, so a
		// failed query is not retried.
		if (description == null) {
			description = buildDescription();
		}
		return description;
	}

	@Override
	public MCDInterface getInterface() {
		return mcdInterface;
	}

	@Override
	public String getLongName() {
		return (longName == null) ? "" : longName;
	}

	@Override
	public String getProtocolType() {
		return (dbResource != null) ? dbResource.getProtocolType() : null;
	}

	@Override
	public String getShortName() {
		return (shortName == null) ? "" : shortName;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the short name is hashed; equal resources always share it, so the hash stays
		// consistent with equals.
		result = (prime * result)
				+ ((shortName == null) ? 0 : shortName.hashCode());
		return result;
	}

	@Override
	public boolean isAvailable() {
		try {
			final long status = queryResourceStatus();
			// Available means bit 1 of the status, as tested by ComParamFactory.isBitSet, is
			// clear; a failed query is logged and counts as unavailable.
			return !ComParamFactory.isBitSet(status, 1);
		} catch (MCDException ex) {
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, ex.getError().getVendorCodeDescription());
			return false;
		}
	}

	@Override
	public boolean isInUse() {
		try {
			final long status = queryResourceStatus();
			// In use means bit 0 is set; a failed query is logged and reports not in use.
			return ComParamFactory.isBitSet(status, 0);
		} catch (MCDException ex) {
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, ex.getError().getVendorCodeDescription());
			return false;
		}
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDINTERFACERESOURCE;
	}
}
