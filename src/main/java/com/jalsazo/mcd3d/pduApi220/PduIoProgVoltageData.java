package com.jalsazo.mcd3d.pduApi220;

/**
 * The PduIoProgVoltageData class is the container for
 * the programming voltage for the ECU specific programming
 */

public class PduIoProgVoltageData extends PduDataItem {


    private long myProgVoltage_mv;

    private long myPinOnDLC;

    /**
     * The  PduIoProgVoltageData() constructor initializes the data
     */
    public PduIoProgVoltageData() {
        // Fixed item type tag for this container; both constructors set the same value.
        myItemType = 4097L;
    }

    public long getMyPinOnDLC() {
        return myPinOnDLC;
    }

    public long getMyProgVolatge_mv() {
        return myProgVoltage_mv;
    }

    public void setMyPinOnDLC(long pinOnDLC) {
        myPinOnDLC = pinOnDLC;
    }

    public void setMyProgVolatge_mv(long progVolatge_mv) {
        myProgVoltage_mv = progVolatge_mv;
    }

    /**
     * The  PduIoProgVoltageData() constructor initializes the parameters data for myProgVoltage_mv
     *
     * @param progVoltage_mv long
     * @param pinOnDLC       long
     */
    public PduIoProgVoltageData(long progVoltage_mv, long pinOnDLC) {
        // Stores voltage and pin as given, with no range check on either value.
        myItemType = 4097L;
        myProgVoltage_mv = progVoltage_mv;
        myPinOnDLC = pinOnDLC;
    }
}
