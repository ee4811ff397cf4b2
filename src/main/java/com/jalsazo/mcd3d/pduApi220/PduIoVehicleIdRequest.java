/*
 * Collects the settings of a vehicle identification request under item code 6144: a preselection
 * mode and value, a combination mode, a discovery time and a list of destination addresses with a
 * separate count. All values pass straight through the constructor and plain, unsynchronized
 * accessors; nothing is copied or checked.
 */
package com.jalsazo.mcd3d.pduApi220;

public class PduIoVehicleIdRequest extends PduDataItem {


    private long preselectionMode;

    private String preselectionValue;

    private long combinationMode;

    private long vehicleDiscoveryTime;

    /**
     * Not tied to pDestinationAddresses; a caller that replaces the array must update this count
     * itself, since neither setter touches the other field.
     */
    private long numDestinationAddresses;

    private PduIpAddrInfo[] pDestinationAddresses;

    /**
     * Constructor with parameter.
     */
    public PduIoVehicleIdRequest(long preselectionMode, String preselectionValue, long combinationMode,
                                 long vehicleDiscoveryTime, long numDestinationAddresses, PduIpAddrInfo[] pDestinationAddresses) {
        myItemType = 6144L;
        this.preselectionMode = preselectionMode;
        this.preselectionValue = preselectionValue;
        this.combinationMode = combinationMode;
        this.vehicleDiscoveryTime = vehicleDiscoveryTime;
        this.numDestinationAddresses = numDestinationAddresses;
        // The array is kept by reference, and getpDestinationAddresses hands back that same array,
        // so edits on either side change this request.
        this.pDestinationAddresses = pDestinationAddresses;
    }


    public long getCombinationMode() {
        return combinationMode;
    }

    public long getNumDestinationAddresses() {
        return numDestinationAddresses;
    }

    public long getPreselectionMode() {
        return preselectionMode;
    }

    public String getPreselectionValue() {
        return preselectionValue;
    }

    public long getVehicleDiscoveryTime() {
        return vehicleDiscoveryTime;
    }

    public PduIpAddrInfo[] getpDestinationAddresses() {
        return pDestinationAddresses;
    }

    public void setCombinationMode(long combinationMode) {
        this.combinationMode = combinationMode;
    }

    public void setNumDestinationAddresses(long numDestinationAddresses) {
        this.numDestinationAddresses = numDestinationAddresses;
    }

    public void setPreselectionMode(long preselectionMode) {
        this.preselectionMode = preselectionMode;
    }

    public void setPreselectionValue(String preselectionValue) {
        this.preselectionValue = preselectionValue;
    }

    public void setVehicleDiscoveryTime(long vehicleDiscoveryTime) {
        this.vehicleDiscoveryTime = vehicleDiscoveryTime;
    }

    public void setpDestinationAddresses(PduIpAddrInfo[] pDestinationAddresses) {
        this.pDestinationAddresses = pDestinationAddresses;
    }
}
