/*
 * Abstract database base class for control primitives. It adds nothing to
 * In2sMCDDbDiagComPrimitive, and its serialization methods only delegate to the superclass.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbControlPrimitive;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public abstract class In2sMCDDbControlPrimitive extends In2sMCDDbDiagComPrimitive implements MCDDbControlPrimitive {
    private static final long serialVersionUID = 1L;


    public In2sMCDDbControlPrimitive () {
        super();
    }


    public void readExternal (final ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
    }


    public void writeExternal (final ObjectOutput out) throws IOException {
        super.writeExternal(out);
    }

}
