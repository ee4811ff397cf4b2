package com.quaterio.otx.common.value.values.diagDataBrowsingPlus;

import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagCom.OtxDiagService;

/**
 * OtxDbTable interface has methods to get the information about the Table
 * i.e Semantic, DiagComPrimitives, Keys and Table Rows
 */

public interface OtxDbTable extends OtxDbObject {

    OtxString getDbTableSemantic();

    /**
     * Connected primitives come back as OtxDiagService, while the lookup by connector semantic
     * below returns OtxDbDiagService.
     */
    OtxList<OtxDiagService> getDbTableDiagComPrimitives();

    OtxList<OtxString> getDbTableKeys();

    /**
     * Rows are keyed by string.
     */
    OtxMap<OtxString, OtxDbParameter> getDbTableDbTableRows();

    OtxDbDiagService getDbTableDiagComPrimitiveByConnectorSemantic(OtxString connectorSemantic);
}
