/*
 * A diagnostic result that can be validated and cleared, and that reports validity, positive or
 * unknown outcome, its RtResultType, a name, and parameter and response nodes.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;

public interface DiagResult extends ResultElement {

	boolean isValid();
	
	boolean isPositive();
	
	Collection<ParamNode> getParams() throws MCDRMException;
	
	void validate() throws MCDRMException;
    
    void clear() throws MCDRMException;

    RtResultType getResultType();
    Collection<ParamNode> getResponses() throws MCDRMException;
    String getResultName();
    boolean isUnknown();
}
