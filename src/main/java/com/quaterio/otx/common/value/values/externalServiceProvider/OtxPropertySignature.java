/*
 * Mutable description of a property as declared by a provider signature: access flag, id, name and
 * a value. It has the same fields as OtxProperty but is a separate type with no conversion between
 * the two.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;

public class OtxPropertySignature {

    private OtxPropertyFlagEnum accessType;

    private OtxString propertyId;

    private OtxString propertyName;

    private OtxValue value;

    /**
     * Leaves every field null.
     */
    public OtxPropertySignature() {

    }

    public OtxPropertyFlagEnum getAccessType() {
        return accessType;
    }

    public OtxString getPropertyId() {
        return propertyId;
    }

    public OtxString getPropertyName() {
        return propertyName;
    }

    public OtxValue getValue() {
        return value;
    }

    public void setAccessType(OtxPropertyFlagEnum accessType) {
        this.accessType = accessType;
    }

    public void setPropertyId(OtxString propertyId) {
        this.propertyId = propertyId;
    }

    public void setPropertyName(OtxString propertyName) {
        this.propertyName = propertyName;
    }

    public void setValue(OtxValue value) {
        this.value = value;
    }

    /**
     * Order is access type, id, name, value. OtxProperty's constructor takes the name before the
     * id, so the two are easy to swap when converting between the types.
     */
    public OtxPropertySignature(OtxPropertyFlagEnum accessType, OtxString propertyId, OtxString propertyName,
            OtxValue value) {
        this.accessType = accessType;

        this.propertyId = propertyId;

        this.propertyName = propertyName;

        this.value = value;
    }

}
