/*
 * A multiplexer DOP made of a switch key, a collection of cases, an optional default case and a
 * byte position. getCases sorts the cases once by the physical base data type of the switch key's
 * DOP, as soon as both are present, and returns an empty collection when there are no cases.
 * getComplexParamsForDbParameter builds its parameters either from every case's structure or only
 * from the default case's, depending on the global In2sStatics.mux220Handling flag.
 */
package com.jalsazo.mcd3d.api.dops;

import com.jalsazo.mcd3d.MuxCaseComparator;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameters;
import com.jalsazo.mcd3d.api.d.In2sStatics;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;

/**
 * <b>com.jalsazo.mcd3d.api.dops.In2sDbMuxDOP</b>
 * <p/>
 * The MUX class.
 */
public class In2sDbMuxDOP extends In2sDbDOP implements IDbComplexDop {

    private static final long serialVersionUID = 1L;

    public boolean isVisible = false;

    public In2sDbMuxSwitchKey mySwitchKey = null;

    public In2sDbMuxCases myCases = null;

    public In2sDbMuxCase myDefaultCase = null;

    /**
     * This flag is private and not externalized, so each deserialized instance sorts again on its
     * first getCases call.
     */
    private boolean isSorted = false;

    public int myBytePosition = -1;

    public long getBytePosition() {
        return myBytePosition;
    }

    public In2sDbMuxCases getCases() {
        // Sorting is skipped while the switch key or its DOP is missing and is retried on later
        // calls, because isSorted stays false. A collection created below for a null field is not
        // marked sorted.
        if (!isSorted && (myCases != null) && (mySwitchKey != null) && (mySwitchKey.myDop != null)) {
            // sort the cases once, by the physical data type of the switch key
            int switchKeyDataType = mySwitchKey.myDop.getBaseDataTypeOfPhysicalType();
            MuxCaseComparator filter = new MuxCaseComparator(switchKeyDataType);
            myCases.sort(filter);
            isSorted = true;
        }
        if (myCases == null) {
            myCases = new In2sDbMuxCases();
        }
        return myCases;
    }

    @Override
    public In2sMCDDbParameters getComplexParamsForDbParameter() {
        In2sMCDDbParameters ret = new In2sMCDDbParameters();
        if (In2sStatics.mux220Handling) {
            ret = new In2sMCDDbParameters();
            // The default case is not part of this loop: only entries of getCases contribute, in
            // their sorted order.
            for (Iterator iter = getCases().iterator(); iter.hasNext();) {
                try {
                    In2sDbMuxCase mCase = (In2sDbMuxCase) iter.next();
                    ret.add(mCase.getStructure());
                } catch (Exception ex1) {
                    if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) {
                        String message = " Could not build Params for " + getShortNameInt()
                                + " (getComplexParamsForDbParameter)";
                        In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, message);
                    }
                }
            }
        } else {
            In2sDbMuxCase mCase = getDefaultCase();
            // Without a default case, the empty collection created above is returned.
            if (mCase != null) {
                ret = mCase.getStructure().getComplexParameters();
            }
        }
        return ret;
    }

    public In2sDbMuxCase getDefaultCase() {
        return myDefaultCase;
    }

    public In2sDbMuxSwitchKey getSwitchKey() {
        return mySwitchKey;
    }

    public boolean isVisible() {
        return isVisible;
    }

    @Override
    public void readExternal(ObjectInput in) throws java.io.IOException, ClassNotFoundException {
        super.readExternal(in);
        isVisible = in.readBoolean();
        mySwitchKey = (In2sDbMuxSwitchKey) SerialHelper.readObject(in);
        myCases = (In2sDbMuxCases) SerialHelper.readObject(in);
        myDefaultCase = (In2sDbMuxCase) SerialHelper.readObject(in);
        myBytePosition = SerialHelper.readVarInt(in);
    }

    @Override
    public String toString() {
        String ret = super.toString() + " BytePos: " + myBytePosition;
        ret += " isVisible: " + isVisible;

        if (mySwitchKey != null) {
            ret += "\n" + mySwitchKey.toString();
        }
        if (myDefaultCase != null) {
            ret += "\n" + myDefaultCase.toString();
        }
        if (myCases != null) {
            ret = ret + myCases.toString();
        }
        return ret;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The stream holds superclass fields, visibility, switch key, cases, default case and byte
        // position, and readExternal reads them back in that order.
        super.writeExternal(out);
        out.writeBoolean(isVisible);
        SerialHelper.writeExternalizable(out, mySwitchKey);
        SerialHelper.writeExternalizable(out, myCases);
        SerialHelper.writeExternalizable(out, myDefaultCase);
        SerialHelper.writeVarInt(out, myBytePosition);
    }

    @Override
    public byte getExtObjType() {
        return -71;
    }
}
