/*
 * Special data element seen as an OtxValue, exposing its content, semantic information and text
 * id, each as an OtxString.
 */
package com.quaterio.otx.common.value.values.sdg;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;

public interface OtxSpecialDataElement extends OtxValue {
	
	OtxString getContentForSD();
	
	OtxString getSemanticInformationForSD();
	
	OtxString getTextIdForSD();	

}
