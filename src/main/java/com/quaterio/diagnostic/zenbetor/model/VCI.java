/*
 * Holds one VCI's identity and the details it reports. Name and part number are fixed at
 * construction and alone decide equality and hash. The descriptive fields are set one by one
 * afterwards, and the resource list is filled through its getter. Because equals and hashCode use
 * the same two fields, a VCI can serve as a set element or map key even while its other fields
 * change.
 */
package com.quaterio.diagnostic.zenbetor.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A vehicle communication interface as the diagnostic controllers report it: its name, the
 * resource (part number) it is used with, its interface resources and what it told about itself.
 * Two VCIs are equal when name and part number are.
 */
public class VCI {

	private final String name;
	private final String partNumber;
	/**
	 * Created empty and never replaced; callers add to it through getResources, so every holder of
	 * this VCI sees the same list.
	 */
	private final List<String> resources = new ArrayList<>();
	private String vciType;
	private String vendorName;
	private String description;
	private String hardwareName;
	private String hardwareSerialNumber;
	private String hardwareVersion;
	private String firmwareName;
	private String firmwareVersion;
	private AdditionalAttributes additionalAttributes;

	/**
	 * The part number is null here; since equals uses Objects.equals, new VCI("a") equals new
	 * VCI("a", null) but not new VCI("a", "p").
	 */
	public VCI(String name) {
		this(name, null);
	}

	public VCI(String name, String partNumber) {
		this.name = name;
		this.partNumber = partNumber;
	}

	public String getName() {
		return name;
	}

	public String getPartNumber() {
		return partNumber;
	}

	/**
	 * @return the short names of the VCI's interface resources; the list is live
	 */
	public List<String> getResources() {
		return resources;
	}

	public String getVciType() {
		return vciType;
	}

	public void setVciType(String vciType) {
		this.vciType = vciType;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getHardwareName() {
		return hardwareName;
	}

	public void setHardwareName(String hardwareName) {
		this.hardwareName = hardwareName;
	}

	public String getHardwareSerialNumber() {
		return hardwareSerialNumber;
	}

	public void setHardwareSerialNumber(String hardwareSerialNumber) {
		this.hardwareSerialNumber = hardwareSerialNumber;
	}

	public String getHardwareVersion() {
		return hardwareVersion;
	}

	public void setHardwareVersion(String hardwareVersion) {
		this.hardwareVersion = hardwareVersion;
	}

	public String getFirmwareName() {
		return firmwareName;
	}

	public void setFirmwareName(String firmwareName) {
		this.firmwareName = firmwareName;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public AdditionalAttributes getAdditionalAttributes() {
		return additionalAttributes;
	}

	public void setAdditionalAttributes(AdditionalAttributes additionalAttributes) {
		this.additionalAttributes = additionalAttributes;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof VCI)) {
			return false;
		}
		VCI other = (VCI) obj;
		// Compares only the two identity fields and tolerates nulls; type, vendor, versions and
		// resources are ignored, so two reports of the same interface with different firmware are
		// equal.
		return Objects.equals(name, other.name) && Objects.equals(partNumber, other.partNumber);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, partNumber);
	}

	@Override
	public String toString() {
		// Only the name, so two VCIs that differ by part number print alike.
		return name;
	}
}
