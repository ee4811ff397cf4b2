/*
 * Special data group seen as an OtxValue: its caption short name, nested groups from getSDGsAsList
 * and its own elements from getSDsForSDG, so groups can nest.
 */
package com.quaterio.otx.common.value.values.sdg;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;

public interface OtxSpecialDataGroup extends OtxValue {

	OtxString getCaptionShortNameForSDG();
	
	OtxList<OtxSpecialDataGroup> getSDGsAsList();

	OtxList<OtxSpecialDataElement> getSDsForSDG();	
}
