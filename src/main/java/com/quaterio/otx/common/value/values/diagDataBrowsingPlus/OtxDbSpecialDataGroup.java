package com.quaterio.otx.common.value.values.diagDataBrowsingPlus;

import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;

/**
 * OtxDbSpecialDataGroup interface has methods to get the information about the Special Data Groups
 * i.e Special Data Group caption, Semantic,List of SpecialDataElements, and list of SpecialDataGroups
 */
public interface OtxDbSpecialDataGroup extends OtxDbObject {

    OtxList<OtxDbSpecialDataElement> getDbSpecialDataGroupSpecialDataElements();

    /**
     * Groups nest: a group holds elements and further groups, so a full walk has to recurse
     * through this list.
     */
    OtxList<OtxDbSpecialDataGroup> getDbSpecialDataGroupSpecialDataGroups();

    OtxString getDbSpecialDataGroupCaption();

    OtxString getDbSpecialDataGroupSemanticInformation();
}
