/*
 * Records one constructor call on a service provider: the constructor signature it names, the
 * input arguments in the order they were added, and whether the instance has been created.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider.argument;

import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxString;

import java.util.ArrayList;
import java.util.List;

public class OtxConstructor {

    private OtxString cnstSigName;

    private List<OtxExternalInArgument> inArglist;

    /**
     * Null until setIsInstantiated is called, because neither constructor path sets it.
     */
    private OtxBoolean isInstantiated;
    
    public OtxConstructor() {
        this.inArglist = new ArrayList<OtxExternalInArgument>();
    }

    /**
     * Appends to the end of the list, keeping duplicates, and returns the live list. After
     * setInArglist it appends to the replacement list.
     */
    public List<OtxExternalInArgument> addArguments(OtxExternalInArgument inArgument) {
        this.inArglist.add(inArgument);
        return this.inArglist;
    }

    public OtxString getCnstSigName() {
        return this.cnstSigName;
    }

    public List<OtxExternalInArgument> getInArglist() {
        return this.inArglist;
    }

    public OtxBoolean getIsInstantiated() {
        return this.isInstantiated;
    }

    public void setCnstSigName(OtxString cnstSigName) {
        this.cnstSigName = cnstSigName;
    }

    public void setInArglist(List<OtxExternalInArgument> inArglist) {
        this.inArglist = inArglist;
    }

    public void setIsInstantiated(OtxBoolean isInstantiated) {
        this.isInstantiated = isInstantiated;
    }

}
