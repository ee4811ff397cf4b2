/*
 * Pairs an IP version number with a short array of address parts; unlike the Pdu item classes it
 * has no item type, and it shares the array by reference.
 */
package com.jalsazo.mcd3d.pduApi220;

public class PduIpAddrInfo {


    private long ipVersion;
    private short[] pAddress;

    public PduIpAddrInfo(long ipVersion, short[] pAddress) {
        this.ipVersion = ipVersion;
        this.pAddress = pAddress;
    }

    public long getIpVersion() {
        return ipVersion;
    }

    public short[] getpAddress() {
        return pAddress;
    }

    public void setIpVersion(long ipVersion) {
        this.ipVersion = ipVersion;
    }

    public void setpAddress(short[] pAddress) {
        this.pAddress = pAddress;
    }
}
