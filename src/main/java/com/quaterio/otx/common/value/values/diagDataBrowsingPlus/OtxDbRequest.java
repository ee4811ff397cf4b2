package com.quaterio.otx.common.value.values.diagDataBrowsingPlus;

import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;

/**
 * Interface has methods that allow retrieving information about a DbRequest.
 * Retrieve Default PDU
 * Retrieve PDU Minimum Length
 * Retrieve PDU Maximum Length
 * Retrieve PDU Parameters
 * Retrieve Special Data group
 */

public interface OtxDbRequest extends OtxDbObject {

    /**
     * The default PDU is a byte field; its maximum and minimum lengths are reported as integers.
     */
    OtxByteField getDbRequestDefaultPDU();

    OtxInteger getDbRequestPDUMaxLength();

    OtxInteger getDbRequestPDUMinLength();

    /**
     * Request parameters use the same OtxDbParameter type as responses.
     */
    OtxList<OtxDbParameter> getDbRequestDbParameters();

    OtxList<OtxDbSpecialDataGroup> getDbRequestDbSpecialDataGroups();

}
