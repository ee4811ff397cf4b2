package com.quaterio.otx.common.value.values.diagDataBrowsingPlus;

import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.enumerations.McdResponseTypesEnum;

/**
 * Interface has methods that allow retrieving information about a DbResponse.
 * Retrieve Response Type
 * Retrieve Response Parameters
 * Retrieve Special Data Group
 */
public interface OtxDbResponse extends OtxDbObject {

    /**
     * The response type is an enum, unlike the string-typed semantics elsewhere in this package.
     */
    McdResponseTypesEnum getDbResponseResponseType();

    /**
     * Parameters share the OtxDbParameter type used by requests.
     */
    OtxList<OtxDbParameter> getDbResponseDbParameters();

    OtxList<OtxDbSpecialDataGroup> getDbResponseDbSpecialDataGroups();
}
