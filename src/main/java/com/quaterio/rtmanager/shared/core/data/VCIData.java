/*
 * Describes one detected VCI: a lookup key, an identifier and a match value, a NameObject with
 * names and description, a VciAttributes bundle of hardware, firmware and version details, and a
 * firmware-out-of-date flag. Most getters read through to the NameObject or the VciAttributes, so
 * both must be set, and only the argument constructors set them. Equality and ordering come from
 * the NameObject short name alone.
 */
package com.quaterio.rtmanager.shared.core.data;

import java.io.Serializable;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * This class provides the different VCI properties.
 *
 */

@Keep
@KeepClassMembers
public class VCIData implements Serializable, Comparable<VCIData> {

    private static final long serialVersionUID = 6732147214228755816L;

    /**
     * Returned by getName and set by setName; this is separate from the NameObject below, whose
     * short name getShortname returns.
     */
    private String keyName;

    private String identifier;

    private String matchValue;

    /**
     * Public and reassignable; equals, compareTo, toString and the name getters all read it.
     */
    public NameObject name;


    /**
     * The long constructor builds this fresh, while the short constructor stores the caller's
     * instance by reference, so later changes to that instance show through here.
     */
    private VciAttributes vciAttributes;

    /**
     * Only the constructors set this, since there is no setter.
     */
    private boolean fwOutOfDate;

    /**
     * Creates a new VCIData object.
     **/
    public VCIData() {
    }

	/**
	 * NameObject.equals compares short names with String.equals. Two VCIs with the same short name
	 * are therefore equal even when their key names, identifiers or serial numbers differ.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VCIData other = (VCIData) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

    /**
     * Like every attribute getter, this needs vciAttributes from an argument constructor; after
     * the no-argument constructor it is null.
     */
    public double getBatteryVoltage() {
        return vciAttributes.getBatteryVoltage();
    }
    
    public String getDescription() {
        return this.name.getDescription();
    }
    
    public String getFirmwareName() {
        return vciAttributes.getFirmwareName();
    }
    
    public String getFirmwareVersion() {
        return vciAttributes.getFirmwareVersion();
    }

	public String getHardwareName() {
        return vciAttributes.getHardwareName();
	}
    
	public String getHardwareSerialNumber() {
        return vciAttributes.getHardwareSerialNumber() ;
	}
	
	public String getHardwareVersion() {
		return vciAttributes.getHardwareVersion();
	}

	public String getIdentifier() {
		return identifier;
	}
	
	public String getLockState() {
        return vciAttributes.getLockState();
	}
	
	public String getLongName() {
	    return this.name.getLongName();
	}
	
	public String getMVCIVersionPart1StandardVersion() {
        return vciAttributes.getMvciVersionPart1StandardVersion();
    }
	
	public String getMVCIVersionPart2StandardVersion() {
	    return vciAttributes.getMvciVersionPart2StandardVersion();
	}

	public String getMatchValue() {
		return matchValue;
	}
	

	/**
	 * Returns keyName, not the NameObject; getShortname gives the display short name.
	 */
	public String getName() {
	    return (this.keyName);
	}

    public String getPDUApiSoftwareName() {
        return vciAttributes.getPduApiSoftwareName();
    }
    
    
    public String getPDUApiSoftwareVersion() {
        return vciAttributes.getPduApiSoftwareVersion();
    }

    
    public String getShortname() {
        return this.name.getShortName();
    }

    /** 
     * Provides the VCI bus type. 
     * @return the VCI bus type
     **/
    public BusType2 getVciType() {
        return this.vciAttributes.getVciType();
    }

    public String getVendorName() {
        return vciAttributes.getVendorName();
    }


    public boolean isFwOutOfDate() {
        return fwOutOfDate;
    }
    
    
	/**
	 * Setters change only fields that equals, hashCode and compareTo ignore, so an instance keeps
	 * its place in a sorted or hashed collection.
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setMatchValue(String matchValue) {
		this.matchValue = matchValue;
	}

	public void setName(String name) {
	    this.keyName=name;
    }
    

    /**
     * Every instance returns 1, which always agrees with equals on name.
     */
    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public String toString() {
    	
        return "Vci: " + this.name.getShortName() + ", " + this.name.getDescription()
        		+ ", hardwareSerialNumber=" +vciAttributes.getHardwareSerialNumber()
        		;
        
    }
    
    public String toStringExt() {
        // name is printed through NameObject.toString as longName(shortName).
        return "VCIDataExtended [batteryVoltage=" + vciAttributes.getBatteryVoltage()
                + ", firmwareName=" + vciAttributes.getFirmwareName()
                + ", firmwareVersion=" + vciAttributes.getFirmwareVersion()
                + ", hardwareName=" + vciAttributes.getHardwareName()
                + ", hardwareSerialNumber=" + vciAttributes.getHardwareSerialNumber()
                + ", hardwareVersion=" + vciAttributes.getHardwareVersion()
                + ", lockState=" + vciAttributes.getLockState()
                + ", mVCIVersionPart1StandardVersion="
                + vciAttributes.getMvciVersionPart1StandardVersion()
                + ", mVCIVersionPart2StandardVersion="
                + vciAttributes.getMvciVersionPart2StandardVersion()
                + ", pDUApiSoftwareName=" + vciAttributes.getPduApiSoftwareName()
                + ", pDUApiSoftwareVersion="
                + vciAttributes.getPduApiSoftwareVersion() + ", vendorName="
                + vciAttributes.getVendorName() + ", name=" + name
                + ", vciType=" + vciAttributes.getVciType() + "]";
    }

    /**
     * Rejects a null bus type or NameObject with IllegalArgumentException; any other argument may
     * be null and is copied into a new VciAttributes.
     */
    public VCIData(BusType2 vciType,
            String keyName,
            String identifier, String matchValue, NameObject name,
            double batteryVoltage, String firmwareName, String firmwareVersion,
            String hardwareName, String hardwareSerialNumber,
            String hardwareVersion, String lockState,
            String mVCIVersionPart1StandardVersion,
            String mVCIVersionPart2StandardVersion,
            String pDUApiSoftwareName, String pDUApiSoftwareVersion,
            String vendorName, boolean fwOutOfDate) {
        if (vciType == null || name == null) {
            throw new IllegalArgumentException();
        }
        this.keyName=keyName;
        this.identifier = identifier;
        this.matchValue = matchValue;
        this.name = name;
        this.vciAttributes = new VciAttributes();
        this.vciAttributes.setVciType(vciType);
        this.vciAttributes.setBatteryVoltage(batteryVoltage);
        this.vciAttributes.setFirmwareName(firmwareName);
        this.vciAttributes.setFirmwareVersion(firmwareVersion);
        this.vciAttributes.setHardwareName(hardwareName);
        this.vciAttributes.setHardwareSerialNumber(hardwareSerialNumber);
        this.vciAttributes.setHardwareVersion(hardwareVersion);
        this.vciAttributes.setLockState(lockState);
        this.vciAttributes.setMvciVersionPart1StandardVersion(mVCIVersionPart1StandardVersion);
        this.vciAttributes.setMvciVersionPart2StandardVersion(mVCIVersionPart2StandardVersion);
        this.vciAttributes.setPduApiSoftwareName(pDUApiSoftwareName);
        this.vciAttributes.setPduApiSoftwareVersion(pDUApiSoftwareVersion);
        this.vciAttributes.setVendorName(vendorName);
        this.fwOutOfDate = fwOutOfDate;
    }
    

	/**
	 * Orders by short name, ignoring case, through NameObject.compareTo, so "can1" and "CAN1"
	 * compare as 0. A null name here or a null argument gives -1.
	 */
	@Override
	public int compareTo(VCIData o) {
		try {
			return name.compareTo(o.name);
		} catch (Exception e) {
			return -1;
		}
	}
	
	
    /** 
      * Creates a new VCIData object.
      * 
      * @param fwOutOfDate whether the firmware is out of date
      **/
    public VCIData(final String keyName, 
            final String identifier, 
            final String matchValue, 
            final NameObject name,
            final VciAttributes vciAttributes, 
            final boolean fwOutOfDate) {
        
        // vciAttributes must be non-null because its type is read first; a null type or NameObject
        // throws IllegalArgumentException.
        if (vciAttributes.getVciType() == null || name == null) {
            throw new IllegalArgumentException();
        }
        this.keyName=keyName;
        this.identifier = identifier;
        this.matchValue = matchValue;
        this.name = name;
        this.vciAttributes=vciAttributes;
        this.fwOutOfDate = fwOutOfDate;
    }
}
