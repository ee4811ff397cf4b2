/*
 * Base for data object properties that can carry a basic structure DOP, an ENV-DATA-DESC and a
 * collection of complex sub-parameters, and that stream these after the fields written by
 * In2sDbDOP. The complex-parameter collection is created on first access, so getComplexParameters
 * and getComplexParamsForDbParameter both hand out the same, possibly empty, instance.
 * readExternal must read exactly what writeExternal writes, in the same order: superclass fields,
 * the visibility flag, then the structure, the ENV-DATA-DESC and the parameters.
 */
package com.jalsazo.mcd3d.api.dops;

import asam.d.MCDException;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDCollection;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameter;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameters;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;

/**
 * <b>com.jalsazo.mcd3d.api.dops.In2sDbFieldDOP</b>
 * <p/>
 * Abstract base class for DOPs that may refer to a structure, an ENV-DATA-DESC and complex parameters.
 */
public abstract class In2sDbFieldDOP extends In2sDbDOP implements IDbComplexDop {

    private static final long serialVersionUID = 1L;
    public boolean isVisible = true;
    /**
     * Neither writeExternal nor readExternal touches this flag, so a deserialized instance has it
     * false.
     */
    public boolean belongsToRequestHashTable;
    public In2sDbStructureDOP myStructure = null;
    public In2sDbEnvDataDesc myEnvDataDesc = null;
    public In2sMCDDbParameters myParametersComplex = null;

    public In2sDbStructureDOP getBasicStructure() {
        return myStructure;
    }

    public In2sMCDDbParameters getComplexParameters() {
        // A null field read from the stream turns into an empty collection here, and later calls
        // return that same object.
        if (myParametersComplex == null)
            myParametersComplex = new In2sMCDDbParameters();
        return myParametersComplex;
    }

    /*
    * Returns the sub-parameters of this complex DOP.
    * Never returns null; an empty collection is created if none exist.
    */
    @Override
    public In2sMCDDbParameters getComplexParamsForDbParameter() {
        // Delegating means both accessors share one lazily created collection.
        return getComplexParameters();
    }


    /**
     * Returns the ENV-DATA-DESC of this DOP, if any.
     */
    public In2sDbEnvDataDesc getEnvDataDesc() {
        return myEnvDataDesc;
    }

    /**
     * The DOP is visible
     */
    public boolean isVisible() {
        return isVisible;
    }


    @Override
    public void readExternal(ObjectInput in) throws java.io.IOException, ClassNotFoundException {
        super.readExternal(in);
        isVisible = in.readBoolean();
        myStructure = (In2sDbStructureDOP) SerialHelper.readObject(in);
        myEnvDataDesc = (In2sDbEnvDataDesc) SerialHelper.readObject(in);
        myParametersComplex = (In2sMCDDbParameters) SerialHelper.readObject(in);
    }

    @Override
    public String toString() {
        String s = super.toString() + " isVisible: " + isVisible;
        if (myStructure != null) {
            s += "\n" + myStructure.toString();
        }
        if (myEnvDataDesc != null) {
            s += "\n" + myEnvDataDesc.toString();
        }
        // An MCDException from getCount or the iteration is ignored, so the string built up to
        // that point is returned.
        try {
            In2sMCDCollection params = myParametersComplex;
            if ((params != null) && (params.getCount() > 0)) {
                s += "\nParams:";
                for (Iterator iter = myParametersComplex.iterator(); iter.hasNext();) {
                    In2sMCDDbParameter param = (In2sMCDDbParameter) iter.next();
                    s += " " + param.getShortName();
                }
            }
        } catch (MCDException ex) {
        }
        return s;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        out.writeBoolean(isVisible);
        // Each nested object goes through SerialHelper and pairs with a SerialHelper.readObject
        // call in readExternal, so these three lines must keep the same order as there.
        SerialHelper.writeExternalizable(out, myStructure);
        SerialHelper.writeExternalizable(out, myEnvDataDesc);
        SerialHelper.writeExternalizable(out, myParametersComplex);
    }


}
