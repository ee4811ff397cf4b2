/*
 * Holds the description of one service provider: its name plus three name-keyed tables of
 * constructor, service and property signatures. Each add method files a signature under the name
 * that signature reports, so the matching get...ByName method finds it later by that same name.
 * The no-argument constructor creates LinkedHashMaps, so iteration follows first insertion. The
 * four-argument constructor instead adopts whatever maps the caller passes.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider;

import com.quaterio.otx.common.value.values.core.OtxString;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class is the data holder for the contents of a service provider signature
 */
public class OtxServiceProviderSignature {

    /**
     * Always null, and getDefaultValue returns it, so the default provider value is a null
     * reference.
     */
    public static final OtxServiceProvider<?> DEFAULT_VALUE = null;

    /**
     * Constructor signatures keyed by getSigName(); adding a second signature under an existing
     * name replaces the first.
     */
    private Map<OtxString, OtxConstructorSignature> cnstrList;

    private OtxString srvcProName;
    
    private Map<OtxString, OtxServiceSignature> serviceList;
    
    private Map<OtxString, OtxPropertySignature> propertyList;

    /**
     * Starts with three empty insertion-ordered tables and a null provider name until
     * setSrvcProName is called.
     */
    public OtxServiceProviderSignature() {
       this.cnstrList = new LinkedHashMap<OtxString, OtxConstructorSignature>();
       this.serviceList = new LinkedHashMap<OtxString, OtxServiceSignature>();
       this.propertyList = new LinkedHashMap<OtxString, OtxPropertySignature>();
    }

    /**
     * getDefaultValue.
     *
     * @return the <code>OtxServiceProvider&lt;?&gt;</code>
     */
    public static OtxServiceProvider<?> getDefaultValue() {
        return DEFAULT_VALUE;
    }

    /**
     * Puts the signature under cnstrSig.getSigName() and returns the live table, not a copy, so
     * changing the result changes this object. Re-adding a name overwrites the value, but a
     * LinkedHashMap keeps the key in its original position. A null cnstrSig throws
     * NullPointerException when its name is read.
     */
    public Map<OtxString, OtxConstructorSignature> addConstructor(OtxConstructorSignature cnstrSig) {
        this.cnstrList.put(cnstrSig.getSigName(), cnstrSig);
        return this.cnstrList;
    }

    /**
     * Follows the same rules as addConstructor, keyed by getPropertyName().
     */
    public Map<OtxString, OtxPropertySignature> addProperty(OtxPropertySignature propertySig) {
        this.propertyList.put(propertySig.getPropertyName(), propertySig);
        return this.propertyList;
    }

    /**
     * Keyed by the name the service signature has at the moment of the call; renaming the
     * signature later does not move its entry.
     */
    public Map<OtxString, OtxServiceSignature> addService(OtxServiceSignature serviceSig) {
        this.serviceList.put(serviceSig.getName(), serviceSig);
        return this.serviceList;
    }

    /**
     * getCnstrByName.
     *
     * @param cnstrName
     *            the <code>OtxString</code>
     * @return the <code>OtxConstructorSignature</code>
     */
    public OtxConstructorSignature getCnstrByName(OtxString cnstrName) {
        // Returns null when no constructor was filed under that name; the match relies on
        // OtxString's equals and hashCode.
        return this.cnstrList.get(cnstrName);
    }

    /**
     * getCnstrList.
     *
     * @return the <code>Map&lt;OtxString,OtxConstructorSignature&gt;</code>
     */
    public Map<OtxString, OtxConstructorSignature> getCnstrList() {
        return this.cnstrList;
    }

    public Map<OtxString, OtxPropertySignature> getPropertyList() {
        return this.propertyList;
    }

    /**
     * Returns null when absent, as the other by-name lookups do.
     */
    public OtxPropertySignature getPropertybyName(OtxString propertyName) {
        return this.propertyList.get(propertyName);
    }

    public OtxServiceSignature getServiceByName(OtxString serviceName) {
        return this.serviceList.get(serviceName);
    }

    /**
     * getServiceList.
     *
     * @return the <code>Map&lt;OtxString,OtxServiceSignature&gt;</code>
     */
    public Map<OtxString, OtxServiceSignature> getServiceList() {
        return this.serviceList;
    }

    /**
     * getSrvcProName.
     *
     * @return the <code>OtxString</code>
     */
    public OtxString getSrvcProName() {
        return this.srvcProName;
    }

    /**
     * setSrvcProName.
     *
     * @param srvcProName
     *            the <code>OtxString</code>
     */
    public void setSrvcProName(OtxString srvcProName) {
        this.srvcProName = srvcProName;
    }

    /**
     * OtxServiceProviderSignature.
     *
     * @param srvcProName
     *            the <code>OtxString</code>
     * @param cnstrList
     *            the <code>Map&lt;OtxString,OtxConstructorSignature&gt;</code>
     * @param serviceList
     *            the <code>Map&lt;OtxString,OtxServiceSignature&gt;</code>
     * @param propertyList
     *            the <code>Map&lt;OtxString,OtxPropertySignature&gt;</code>
     */
    public OtxServiceProviderSignature(OtxString srvcProName, Map<OtxString, OtxConstructorSignature> cnstrList,
            Map<OtxString, OtxServiceSignature> serviceList ,Map<OtxString, OtxPropertySignature> propertyList) {
        // Stores the three maps by reference rather than copying them, so caller and object share
        // them. Each map must be non-null before the matching add or get method is called.
        setSrvcProName(srvcProName);
        this.cnstrList = cnstrList;
        this.serviceList = serviceList;
        this.propertyList = propertyList;
    }
}
