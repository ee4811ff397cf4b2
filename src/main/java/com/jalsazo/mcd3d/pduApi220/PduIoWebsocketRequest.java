/*
 * Pairs a timeout with a PduWebsocketUriInfo as item code 6160; both go through the constructor
 * and unsynchronized accessors, and the URI object is shared by reference, not copied.
 */
package com.jalsazo.mcd3d.pduApi220;

public class PduIoWebsocketRequest extends PduDataItem {


    private long timeout;

    private PduWebsocketUriInfo pWebsocketUri;

    /**
     * Constructor with parameter.
     */
    public PduIoWebsocketRequest(long timeout, PduWebsocketUriInfo pWebsocketUri) {
        myItemType = 6160L;
        this.timeout = timeout;
        this.pWebsocketUri = pWebsocketUri;
    }


    public long getTimeout() {
        return timeout;
    }

    public PduWebsocketUriInfo getpWebsocketUri() {
        return pWebsocketUri;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setpWebsocketUri(PduWebsocketUriInfo pWebsocketUri) {
        this.pWebsocketUri = pWebsocketUri;
    }
}
