/*
 * Serializable bean for one communication parameter from an MDF file, holding its class, usage,
 * layer, DOP and data types as extension-package types alongside string-valued default, limits and
 * resolution. Besides plain getters and setters it keeps a key-to-value lookup built from its
 * DopMap: setDOPMap must be called first, then setDOPMapEntries copies each DopEntry into the map
 * returned by getDOPEntries. The DopMap and the lookup are separate, so a later setDOPMap does not
 * change the lookup until setDOPMapEntries runs again.
 */
package com.quaterio.container.mdf;

import com.quaterio.container.mdf.extension.CPUsageType;
import com.quaterio.container.mdf.extension.ComParamClassType;
import com.quaterio.container.mdf.extension.ComParamDataType;
import com.quaterio.container.mdf.extension.DOPType;
import com.quaterio.container.mdf.extension.LayerType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *Needs to map the COMPARAM parameters of the MDF File into this Java Class.
 */
public class Comparam implements Serializable{

	private static final long serialVersionUID = 1L;
	private String cPType;
	private CPUsageType cPUsage;
	private ComParamClassType clazz;
	private DopMap dOPMap;
	private DOPType dOPType;
	private ComParamDataType dataTYPE;
	private String defaultVALUE;
	private String description;
	private String eID;
	private Integer id;
	private String idRef;
	private LayerType layer;
	private String longNAME;
	private String lowerLIMIT;
	private String maxVALUE;
	private String minVALUE;
	private String resolution;
	private String shortNAME;
	private String upperLIMIT;
	/**
	 * Created empty with the object and never replaced, so getDOPEntries does not return null; it
	 * is filled only by setDOPMapEntries.
	 */
	private Map<String , String> hashDOPENTRIES = new HashMap<String, String>();

	public Comparam() {}

	public String getCPType() {
		return cPType;
	}
	public CPUsageType getCPUsageType() {
		return cPUsage;
	}
	public ComParamClassType getClazz() {
		return clazz;
	}
	/**
	 * Returns the live map, not a copy, so callers that put or remove entries change this
	 * Comparam's state.
	 */
	public Map<String, String> getDOPEntries() {
		return hashDOPENTRIES;
	}
	public DopMap getDOPMap() {
		return dOPMap;
	}
	public DOPType getDOPType() {
		return dOPType;
	}
	public ComParamDataType getDataTYPE() {
		return dataTYPE;
	}
	public String getDefaultVALUE() {
		return defaultVALUE;
	}
	public String getDescription() {
		return description;
	}
	public String getEID() {
		return eID;
	}
	public Integer getId() {
		return id;
	}
	public String getIdRef() {
		return idRef;
	}
	public LayerType getLayer() {
		return layer;
	}
	public String getLongNAME() {
		return longNAME;
	}
	public String getLowerLIMIT() {
		return lowerLIMIT;
	}
	public String getMaxVALUE() {
		return maxVALUE;
	}
	public String getMinVALUE() {
		return minVALUE;
	}
	public String getResolution() {
		return resolution;
	}
	public String getShortNAME() {
		return shortNAME;
	}
	public String getUpperLIMIT() {
		return upperLIMIT;
	}
	public void setCPType(String cPType) {
		this.cPType = cPType;
	}
	public void setCPUsageType(CPUsageType cPUsage) {
		this.cPUsage = cPUsage;
	}
	public void setClazz(ComParamClassType clazz) {
		this.clazz = clazz;
	}
	public void setDOPMap(DopMap dOPMap) {
		this.dOPMap = dOPMap;
	}
	/**
	 * Throws NullPointerException if setDOPMap has not been given a DopMap yet. Entries are added
	 * on top of what is already there and nothing is cleared, so calling it twice after swapping
	 * the DopMap keeps keys from both.
	 */
	public void setDOPMapEntries(){
		List<DopEntry> dopentry = dOPMap.getDOPENTRY();
		// A DopMap without an entry list leaves the lookup as it was.
		if(dopentry != null ){
			for (DopEntry entry : dopentry){
				// On duplicate keys the later entry wins, since put replaces the value: entries
				// (k, a) then (k, b) leave k mapped to b. A null key is accepted by HashMap.
				hashDOPENTRIES.put(entry.getKey(), entry.getVALUE());
			}
		}
	}
	public void setDOPType(DOPType dOPType) {
		this.dOPType = dOPType;
	}
	public void setDataTYPE(ComParamDataType dataTYPE) {
		this.dataTYPE = dataTYPE;
	}
	public void setDefaultVALUE(String defaultVALUE) {
		this.defaultVALUE = defaultVALUE;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setEID(String eID) {
		this.eID = eID;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setIdRef(String idRef) {
		this.idRef = idRef;
	}
	public void setLayer(LayerType layer) {
		this.layer = layer;
	}
	public void setLongNAME(String longNAME) {
		this.longNAME = longNAME;
	}
	public void setLowerLIMIT(String lowerLIMIT) {
		this.lowerLIMIT = lowerLIMIT;
	}
	public void setMaxVALUE(String maxVALUE) {
		this.maxVALUE = maxVALUE;
	}
	public void setMinVALUE(String minVALUE) {
		this.minVALUE = minVALUE;
	}
	public void setResolution(String resolution) {
		this.resolution = resolution;
	}
	public void setShortNAME(String shortNAME) {
		this.shortNAME = shortNAME;
	}
	public void setUpperLIMIT(String upperLIMIT) {
		this.upperLIMIT = upperLIMIT;
	}
}
