/*
 * Groups the parameter sets for one external service: constructor inputs, inputs, outputs and
 * in-out parameters. Each constructor fills only its own subset and leaves the other sets null, so
 * callers must check for null before iterating. The sets are stored by reference, not copied, so
 * later changes by the caller show through the getters.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider.parameter;

import java.util.Set;

public class OtxServiceParameter  {
	
	private Set<OtxConstructorExternalInParameter> cnstInParam ;
	private Set<OtxExternalInParameter> inParams; 
	private Set<OtxExternalOutParameter>  outParams;
	private Set<OtxExternalInOutParameter> inOutParams;
	
	public OtxServiceParameter() {}

	public Set<OtxConstructorExternalInParameter> getCnstInParam() {
		return cnstInParam;
	}

	public Set<OtxExternalInOutParameter> getInOutParams() {
		return inOutParams;
	}

	public Set<OtxExternalInParameter> getInParams() {
		return inParams;
	}

	public Set<OtxExternalOutParameter> getOutParams() {
		return outParams;
	}

	public void setCnstInParam(Set<OtxConstructorExternalInParameter> cnstInParam) {
		this.cnstInParam = cnstInParam;
	}

	public void setInOutParams(Set<OtxExternalInOutParameter> inOutParams) {
		this.inOutParams = inOutParams;
	}

	public void setInParams(Set<OtxExternalInParameter> inParams) {
		this.inParams = inParams;
	}

	public void setOutParams(Set<OtxExternalOutParameter> outParams) {
		this.outParams = outParams;
	}
	

	/**
	 * Leaves cnstInParam null; the one-argument constructor below does the opposite, setting only
	 * cnstInParam.
	 */
	public OtxServiceParameter(Set<OtxExternalInParameter> inParams, Set<OtxExternalOutParameter> outParams,
			Set<OtxExternalInOutParameter> inOutParams) {
		super();
		this.inParams = inParams;
		this.outParams = outParams;
		this.inOutParams = inOutParams;
	}

	public OtxServiceParameter(Set<OtxConstructorExternalInParameter> cnstInParam) {
		this.cnstInParam = cnstInParam;
	}

	
	

}
