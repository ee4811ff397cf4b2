package com.quaterio.otx.common.value.values.diagDataBrowsingPlus;

import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;

/**
 * Interface has methods that allow retrieving information for DiagTroubleCode information from the FaultMemory.
 * Retrieve Diag Trouble Code By TroubleCode
 * Retrieve Diag Trouble Code
 */
public interface OtxDbFaultMemory extends OtxDbObject {

    OtxList<OtxDbDiagTroubleCode> getDbFaultMemoryDiagTroubleCodes();

    /**
     * Takes the same OtxInteger type that OtxDbDiagTroubleCode reports as its trouble code, and
     * returns a single entry.
     */
    OtxDbDiagTroubleCode getDbFaultMemoryDiagTroubleCodeByTroubleCode(OtxInteger troubleCode);
}
