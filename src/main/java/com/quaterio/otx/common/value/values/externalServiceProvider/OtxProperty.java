/*
 * Mutable holder for one provider property: its access flag, name, id and current value.
 * OtxServiceProvider.addProperty stores instances keyed by getPropertyName, so the name has to be
 * set before the property is added.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;

public class OtxProperty {

    private OtxPropertyFlagEnum accessType;

    private OtxString propertyName;

    private OtxString propertyId;

    private OtxValue value;

    /**
     * All four fields stay null after this constructor.
     */
    public OtxProperty() {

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
     * Argument order is access type, name, id, value. This differs from OtxPropertySignature,
     * whose constructor takes the id before the name.
     */
    public OtxProperty(OtxPropertyFlagEnum accessType, OtxString propertyName, OtxString propertyId, OtxValue value) {
        this.accessType = accessType;

        this.propertyName = propertyName;

        this.propertyId = propertyId;

        this.value = value;
    }
}
