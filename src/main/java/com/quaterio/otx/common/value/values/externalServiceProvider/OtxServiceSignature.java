/*
 * Describes one service of a provider: an id, a name and its parameter description.
 * OtxServiceProviderSignature.addService files it under getName(), so the name is the key used to
 * look it up again.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.externalServiceProvider.parameter.OtxServiceParameter;

public class OtxServiceSignature {

    public static Logger logger = LoggerFactory.getLogger(OtxServiceSignature.class);

    private OtxString id;

    private OtxString name;

    private OtxServiceParameter serviceParam;

    /**
     * Id and name start as empty OtxStrings rather than null; serviceParam stays null until
     * setServiceParam is called.
     */
    public OtxServiceSignature() {
        setId(new OtxString(""));
        setName(new OtxString(""));
    }

    /**
     * getId.
     *
     * @return the <code>OtxString</code>
     */
    public OtxString getId() {
        return this.id;
    }

    /**
     * getName.
     *
     * @return the <code>OtxString</code>
     */
    public OtxString getName() {
        return this.name;
    }

    public OtxServiceParameter getServiceParam() {
        return this.serviceParam;
    }

    /**
     * setId.
     *
     * @param id
     *            the <code>OtxString</code>
     */
    public void setId(OtxString id) {
        this.id = id;
    }

    /**
     * setName.
     *
     * @param name
     *            the <code>OtxString</code>
     */
    public void setName(OtxString name) {
        // Renaming a signature that is already in a provider's service table leaves it filed under
        // its old key.
        this.name = name;
    }

    public void setServiceParam(OtxServiceParameter serviceParam) {
        this.serviceParam = serviceParam;
    }

    /**
     * OtxServiceSignature.
     *
     * @param id
     *            the <code>OtxString</code>
     * @param name
     *            the <code>OtxString</code>
     * @param serviceParam
     *            the <code>OtxServiceParameter</code>
     */
    public OtxServiceSignature(OtxString id, OtxString name, OtxServiceParameter serviceParam) {
        // Unlike the no-argument constructor, this one stores its arguments exactly as given, so a
        // null id or name stays null.
        super();
        this.id = id;
        this.name = name;
        this.serviceParam = serviceParam;
    }

}// end of class.
