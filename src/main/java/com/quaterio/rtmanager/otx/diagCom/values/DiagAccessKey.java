/*
 * Presents a diagnostic response as an OTX access key value. The object holds only a link to a
 * ResponseValue, and every getter reads the access key, variant names, functional group, protocol
 * and link flags from that response's response element at call time, wrapping strings as OtxString
 * and flags as the OtxBoolean constants. Equality and hashing both rest on the access key string.
 * The conversion methods fall back to type defaults, except the byte field conversion, which
 * returns the response PDU, and the two string forms, which return the access key.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.diagComCustom.DiagComCustomTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagCom.OtxAccessKey;

/**
 * This class expresses an Rt-Manager based access key.
 */
public class DiagAccessKey implements OtxAccessKey
{

    /** The linked response. */
    private ResponseValue link;

    /**
     * Creates a new instance of access key for a response.
     * 
     * @param responseValue The caller's response.
     */
    public DiagAccessKey(ResponseValue responseValue)
    {
        super();
        // Every accessor below goes through this link to the response element, so the linked
        // response determines all values this key reports.
        this.link = responseValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final DiagAccessKey other = (DiagAccessKey) obj;
        // Two keys with null links are equal; otherwise the comparison is by access key value, so
        // two keys built from different responses that carry the same access key are equal.
        if (this.link == null)
        {
            if (other.link != null)
            {
                return false;
            }
        }
        else if (!this.getAccessKey().equals(other.getAccessKey()))
        {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OtxString getAccessKey()
    {
        return new OtxString(this.link.getResponseElement().getAccessKey());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OtxString getBaseVariant()
    {
        return new OtxString(this.link.getResponseElement().getBaseVariant());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OtxString getEcuVariant()
    {
        return new OtxString(this.link.getResponseElement().getEcuVariant());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OtxString getFunctionalGroup()
    {
        return new OtxString(this.link.getResponseElement().getFunctionalGroup());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OtxString getProtocol()
    {
        return new OtxString(this.link.getResponseElement().getProtocol());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Only the access key feeds the hash, matching equals, so equal keys hash alike.
        result = prime * result + (this.getAccessKey() == null ? 0 : this.getAccessKey().hashCode());
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OtxBoolean isBaseVariantLink()
    {
        return (this.link.getResponseElement().isBaseVariantLink()) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OtxBoolean isEcuVariantLink()
    {
        return (this.link.getResponseElement().isEcuVariantLink()) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OtxBoolean isEqualTo(OtxValue otxValue)
    {
        // Delegates to equals, so any value that is not a DiagAccessKey, including null, yields
        // FALSE; isNotEqualTo negates this result.
        return OtxBoolean.fromBoolean(this.equals(otxValue));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OtxBoolean isFunctionalLink()
    {
        return (this.link.getResponseElement().isFunctionalLink()) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OtxBoolean isNotEqualTo(OtxValue otxValue)
    {
        return isEqualTo(otxValue).logicNot();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OtxBoolean toOtxBoolean()
    {
        // An access key has no boolean meaning here, so the conversion is always FALSE.
        return OtxBoolean.FALSE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OtxByteField toOtxByteField()
    {
        // The byte field form is the PDU of the linked response rather than the key text.
        return this.link.getPdu();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OtxFloat toOtxFloat()
    {
        // Numeric conversions return the default value registered for the target core type.
        return (OtxFloat) OtxDataTypes.getDefaultValue(CoreTypes.Float);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OtxInteger toOtxInteger()
    {
        return (OtxInteger) OtxDataTypes.getDefaultValue(CoreTypes.Integer);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OtxString toOtxString()
    {
        // Both string forms expose the raw access key text from the response element.
        return this.getAccessKey();
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return this.getAccessKey().getValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OtxDataType getOtxDataType()
    {
        return DiagComCustomTypes.AccessKey;
    }

}
