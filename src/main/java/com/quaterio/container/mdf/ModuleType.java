/*
 * Serializable bean for one module type, holding its own I/O controls, resources and resource
 * conflict groups. Conflict groups are kept in two lists, one of ResourceConflictGroup and one of
 * ResourceConflictGroupWithUnderscores, and getResourceCONFLICTGROUP merges them into a single
 * view.
 */
package com.quaterio.container.mdf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *Needs to map the MODULETYPE parameters of the MDF File into this Java Class.
 */
public class ModuleType implements Serializable{

	private static final long serialVersionUID = 1L;

	private String description;
	private String eID;
	private Integer id;
	private String idRef;
	private List<IOCtrl> ioCTRL;
	private List<Resource> resource;
	private List<ResourceConflictGroup> resourceCONFLICTGROUP;
	/**
	 * Its element type must be a subtype of ResourceConflictGroup, or the addAll in the getter
	 * would not compile.
	 */
	private List<ResourceConflictGroupWithUnderscores> resourceCONFLICTGROUPWITHUNDERSCORES;
	private String shortNAME;

	public ModuleType() {}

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
	public List<IOCtrl> getIoCTRL() {
		return ioCTRL;
	}
	public List<Resource> getResource() {
		return resource;
	}
	public List<ResourceConflictGroup> getResourceCONFLICTGROUP() {
		// A new list is built on each call, so adding to or removing from the result does not
		// change either field, though the group objects themselves are shared.
		List<ResourceConflictGroup> resourceCONFLICTGROUPs = new ArrayList<ResourceConflictGroup>();
		// Null only when both sources are null; if either is set but empty, an empty list comes
		// back instead.
		if(	resourceCONFLICTGROUP == null && resourceCONFLICTGROUPWITHUNDERSCORES == null)
			return null;
		else{
			if(	resourceCONFLICTGROUP != null)
				resourceCONFLICTGROUPs.addAll(resourceCONFLICTGROUP);
			// Plain groups come first, then the underscore variants: two plain groups and one
			// variant give a three-element list in that order.
			if(	resourceCONFLICTGROUPWITHUNDERSCORES != null)
				resourceCONFLICTGROUPs.addAll(resourceCONFLICTGROUPWITHUNDERSCORES);
		}
		return resourceCONFLICTGROUPs;
	}
	public String getShortNAME() {
		return shortNAME;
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
	public void setIoCTRL(List<IOCtrl> ioCTRL) {
		this.ioCTRL = ioCTRL;
	}
	public void setResource(List<Resource> resource) {
		this.resource = resource;
	}
	public void setResourceCONFLICTGROUP(
			List<ResourceConflictGroup> resourceCONFLICTGROUP) {
		this.resourceCONFLICTGROUP = resourceCONFLICTGROUP;
	}
	public void setShortNAME(String shortNAME) {
		this.shortNAME = shortNAME;
	}
}
