/*
 * Carries an Ethernet sense state and an activation pin number as item code 6145. The only
 * constructor needs both values, and the unsynchronized setters replace them as given, with no
 * checks.
 */
package com.jalsazo.mcd3d.pduApi220;

public class PduIoSetETHSwitchState extends PduDataItem {


    private long ethernetSenseState;

    private long ethernetActPinNumber;

    /**
     * Constructor with parameter.
     */
    public PduIoSetETHSwitchState(long ethernetSenseState, long ethernetActPinNumber) {
        myItemType = 6145L;
        this.ethernetSenseState = ethernetSenseState;
        this.ethernetActPinNumber = ethernetActPinNumber;
    }


    public long getEthernetActPinNumber() {
        return ethernetActPinNumber;
    }

    public long getEthernetSenseState() {
        return ethernetSenseState;
    }

    public void setEthernetActPinNumber(long ethernetActPinNumber) {
        this.ethernetActPinNumber = ethernetActPinNumber;
    }

    public void setEthernetSenseState(long ethernetSenseState) {
        this.ethernetSenseState = ethernetSenseState;
    }
}
