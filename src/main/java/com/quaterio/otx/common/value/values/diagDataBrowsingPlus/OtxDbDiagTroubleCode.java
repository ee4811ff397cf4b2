package com.quaterio.otx.common.value.values.diagDataBrowsingPlus;

import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;

/**
 * Interface has methods that allow retrieving information about the DTC Information.
 * Retrieve TroubleCode Text
 * Retrieve Fault Level
 * Retrieve Text Id of Trouble Code
 * Retrieve Trouble Code
 * Retrieve Freeze Frame special Data Text
 */
public interface OtxDbDiagTroubleCode extends OtxDbObject {

    OtxInteger getDbDiagTroubleCodeLevel();

    OtxString getDbDiagTroubleCodeTextId();

    /**
     * The display form of the trouble code is a string, kept apart from the numeric code below.
     */
    OtxString getDbDiagTroubleCodeDisplayTroubleCode();

    /**
     * This numeric code is the OtxInteger form of the trouble code.
     */
    OtxInteger getDbDiagTroubleCodeTroubleCode();

    OtxString getDbDiagTroubleCodeDTCText();

    OtxList<OtxDbSpecialDataGroup> getDbDiagTroubleCodeSpecialDataGroups();

}
