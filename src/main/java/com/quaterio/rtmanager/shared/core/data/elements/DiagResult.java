package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;

public interface DiagResult extends ResultElement {

	boolean isValid();
	
	boolean isPositive();
	
	Collection<ParamNode> getParams(); 
	
	/**
	 * validate declares MCDRMException; isValid declares none.
	 */
	void validate() throws MCDRMException;
    
    void clear();

    RtResultType getResultType();
    Collection<ParamNode> getResponses();
    String getResultName();
    boolean isUnknown();
}
