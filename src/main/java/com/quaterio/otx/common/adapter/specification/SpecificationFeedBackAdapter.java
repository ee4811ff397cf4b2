package com.quaterio.otx.common.adapter.specification;

import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;

/**
 * The SpecificationFeedBackAdapter is used to display current SDocument and get user choice
 * between alternate choices/variations
 */

public interface SpecificationFeedBackAdapter {
	
	/**
	 * To display the section of the Specification Document.
	 * 
	 * @param specificationDocSection
	 */
	public void showSpecification(OtxString specificationDocSection);
	
	/**
	 * To get the User's choice among the different possible alternates like
	 * in case of variations.
	 * @param choices
	 */
	public OtxInteger choice(OtxList<OtxString> choices);
	
	/**
	 * To return the user's choice between continue and stop the execution loop
	 * @param specMessage
	 */
	public OtxBoolean loopContinue(OtxString specMessage);
	
	

}
