/*
 * Collects the arguments for one service call in three lists, split by direction: in, out and
 * in-out. Each list starts empty and keeps insertion order. The add methods append and hand back
 * the same live list, which is also reachable through the public fields.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider.argument;

import java.util.ArrayList;
import java.util.List;

public class OtxServiceArgument {

    /**
     * These fields are public and non-final, so code can swap in a new list, and the add and get
     * methods then use the replacement.
     */
    public List<OtxExternalOutArgument> outArgList;

    public List<OtxExternalInArgument> inArgList;

    public List<OtxExternalInOutArgument> inOutArgList;

    public OtxServiceArgument() {
        this.outArgList = new ArrayList<OtxExternalOutArgument>();
        this.inArgList = new ArrayList<OtxExternalInArgument>();
        this.inOutArgList = new ArrayList<OtxExternalInOutArgument>();
    }

    public List<OtxExternalInArgument> addInArg(OtxExternalInArgument inArg) {
        this.inArgList.add(inArg);
        return this.inArgList;
    }

    public List<OtxExternalInOutArgument> addInOutArg(OtxExternalInOutArgument inOutArg) {
        this.inOutArgList.add(inOutArg);
        return this.inOutArgList;
    }

    public List<OtxExternalOutArgument> addOutArg(OtxExternalOutArgument outArg) {
        this.outArgList.add(outArg);
        return this.outArgList;
    }

    public List<OtxExternalInArgument> getInArgList() {
        return this.inArgList;
    }

    public List<OtxExternalInOutArgument> getInOutArgList() {
        return this.inOutArgList;
    }

    public List<OtxExternalOutArgument> getOutArgList() {
        return this.outArgList;
    }
}
