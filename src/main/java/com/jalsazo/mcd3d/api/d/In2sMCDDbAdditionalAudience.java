/*
 * Represents an additional audience in the database model. It keeps no fields of its own, so its
 * serialization only passes through to In2sMCDDbObject, and it reports its own external tag and
 * object type.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbAdditionalAudience;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
public class In2sMCDDbAdditionalAudience extends In2sMCDDbObject implements MCDDbAdditionalAudience {
    private static final long serialVersionUID = 1L;


    public In2sMCDDbAdditionalAudience () {
        super();
    }


    public void readExternal (final ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
    }


    public void writeExternal (final ObjectOutput out) throws IOException {
        super.writeExternal(out);
    }


    public byte getExtObjType () {
        return -42;
    }


    public int getObjectType () {
        return MCDObjectType.eMCDDBADDITIONALAUDIENCE;
    }

}
