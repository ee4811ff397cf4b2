package com.jalsazo.mcd3d.pduApi220;

/**
 * The PduObjectID class is the container for
 * the unique ID of the ECU(s)
 */
public class PduObjectID {


    /**
     * 0xFFFFFFFE is the default kept when no usable value is given.
     */
    private long myObjectID = 0xFFFFFFFEL;

    /**
     * Constructor without parameter.
     */
    public PduObjectID() {
    }

    public long getObjectID() {
        return myObjectID;
    }

    /**
     * Sets the data for myObjectID
     *
     * @param objectID - unique ID of the ECU
     */

    public void setObjectID(long objectID) {
        myObjectID = objectID;
    }

    /**
     * Copy constructor
     *
     * @param origObjID PduObjectID
     */
    public PduObjectID(PduObjectID origObjID) {
        // A null original leaves the default in place.
        if (origObjID != null) {
            myObjectID = origObjID.myObjectID;
        }
    }

    /**
     * the PduObjectID(long objectID) constructor initializes the data for myObjectID
     *
     * @param objectID long
     */
    public PduObjectID(long objectID) {
        // Negative values are ignored and the default stays; setObjectID has no such check.
        if (objectID >= 0) {
            myObjectID = objectID;
        }
    }
}
