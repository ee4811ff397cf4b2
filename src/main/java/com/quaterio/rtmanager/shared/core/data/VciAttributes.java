package com.quaterio.rtmanager.shared.core.data;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * What the VCI manager read from one vehicle communication interface: its bus type, names and the
 * hardware, firmware and D-PDU API versions. VCI matchers read these to map the VCI.
 */
@Getter
@Setter
public class VciAttributes implements Serializable {

    private static final long serialVersionUID = 1L;

    private BusType2 vciType;
    private String shortName;
    private String longName;
    private String description;
    private double batteryVoltage;
    private String firmwareName;
    private String firmwareVersion;
    private String hardwareName;
    private String hardwareSerialNumber;
    private String hardwareVersion;
    private String lockState;
    private String mvciVersionPart1StandardVersion;
    private String mvciVersionPart2StandardVersion;
    private String pduApiSoftwareName;
    private String pduApiSoftwareVersion;
    private String vendorName;

    /**
     * @return the bus type's name, or null when it is not known
     */
    public String getTypeName() {
        return vciType == null ? null : vciType.name();
    }

    public String getBatteryVoltageText() {
        return String.valueOf(batteryVoltage);
    }
}
