/*
 * Holds the state of one external service provider value: constructor arguments, disposed flag,
 * signature type, the wrapped provider object, and maps of its services and properties. Services
 * are keyed by signature name and properties by property name, both kept in insertion order.
 * ESPUtility passes this object to the ServiceProviderManager to resolve the runtime provider.
 * Equality is identity, and the string form is always empty.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.externalServiceProvider.ExternalServiceProviderTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.externalServiceProvider.argument.OtxConstructor;

import java.util.LinkedHashMap;
import java.util.Map;

public class OtxServiceProvider<T> implements OtxValue {

    /**
     * The default is null, as for OtxService.
     */
    public static final OtxServiceProvider DEFAULT_VALUE = null;

    private OtxConstructor cnstrArgVal;

    private OtxBoolean isDisposed;

    /**
     * Keyed by each service's signature name, so lookups depend on OtxString's equals and
     * hashCode.
     */
    private Map<OtxString, OtxService> services;

    private Map<OtxString, OtxProperty> properties;

    private OtxServiceProviderSignature providerType;

    /**
     * Payload of type T, stored and returned as set; no other member of this class reads it.
     */
    private T serviceProviderObject;

    private OtxString srvcProId;

    private OtxString srvcProInstName;

    public OtxServiceProvider() {

        // LinkedHashMap keeps insertion order. Both maps start empty and are never replaced.
        services = new LinkedHashMap<OtxString, OtxService>();

        properties = new LinkedHashMap<OtxString, OtxProperty>();
    }

    public void addProperty(OtxProperty property) {

        // A property whose name equals a key already present replaces the earlier entry. The key
        // is read only at insertion, so renaming a property later leaves it under its old key.
        properties.put(property.getPropertyName(), property);

    }

    public void addService(OtxService service) {

        // Same replacement rule as addProperty, keyed by getSrvcSigName at the moment of
        // insertion.
        services.put(service.getSrvcSigName(), service);

    }

    public OtxConstructor getCnstrArgVal() {
        return cnstrArgVal;
    }

    public OtxBoolean getIsDisposed() {
        // Null until setIsDisposed has been called.
        return isDisposed;

    }

    public OtxProperty getPropertyByName(OtxString propertyName) {
        return properties.get(propertyName);

    }

    public OtxServiceProviderSignature getProviderType() {
        return providerType;

    }

    public T getServiceProviderObject() {
        return serviceProviderObject;

    }

    public OtxService getServicebyId(OtxString serviceId) {
        // The argument is matched against the signature names that addService used as keys, not
        // against getSrvcId.
        return services.get(serviceId);
    }

    public OtxString getSrvcProId() {
        return srvcProId;
    }

    public OtxString getsrvcProInstName() {
        return srvcProInstName;
    }

    @Override
    public OtxBoolean isEqualTo(OtxValue otherValue) {

        if (!(otherValue instanceof OtxServiceProvider)) {
            return OtxBoolean.fromBoolean(false);
        }

        // As in OtxService, a provider is equal only to itself, never to another instance with the
        // same fields.
        if (this == (OtxServiceProvider<?>) (otherValue)) {
            return OtxBoolean.fromBoolean(true);
        }

        return OtxBoolean.fromBoolean(false);
    }

    @Override
    public OtxBoolean isNotEqualTo(OtxValue otherValue) {

        if (isEqualTo(otherValue).getValue())
            return OtxBoolean.fromBoolean(false);

        return OtxBoolean.fromBoolean(true);

    }

    public void setCnstrArgVal(OtxConstructor cnstrArgVal) {
        this.cnstrArgVal = cnstrArgVal;
    }

    public void setIsDisposed(OtxBoolean isDisposed) {
        this.isDisposed = isDisposed;
    }

    public void setProviderType(OtxServiceProviderSignature providerType) {
        this.providerType = providerType;
    }

    public void setServiceProviderObject(T serviceProviderObject) {
        this.serviceProviderObject = serviceProviderObject;
    }

    public void setSrvcProId(OtxString srvcProId) {
        this.srvcProId = srvcProId;
    }

    public void setsrvcProInstName(OtxString srvcProInstName) {
        this.srvcProInstName = srvcProInstName;
    }

    @Override
    public OtxBoolean toOtxBoolean() {

        return OtxBoolean.FALSE;

    }

    @Override
    public OtxByteField toOtxByteField() {

        return new OtxByteField();

    }

    @Override
    public OtxFloat toOtxFloat() {

        return new OtxFloat();

    }

    @Override
    public OtxInteger toOtxInteger() {

        return new OtxInteger();

    }

    @Override
    public OtxString toOtxString() {

        return new OtxString(toString());

    }

    @Override
    public String toString() {

        // Always an empty string, so toOtxString yields an empty OtxString as well.
        return new String();

    }

    public OtxDataType getOtxDataType() {

        return ExternalServiceProviderTypes.ServiceProvider;

    }

    // Equality of providers is decided by isEqualTo only.
    @Override
    public boolean equals(Object o) {

        return this == o;

    }

}
