package com.quaterio.otx.common.value.values.diagDataBrowsingPlus;

import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;

/**
 * Interface has methods that allow retrieving information for common DTC Values in DTC Enviroment Data Description
 * Retrieve Common Values
 */
public interface OtxDbEnvDataDesc extends OtxDbObject {

    OtxList<OtxDbParameter> getDbEnvDataDescCommonDbEnvDatas();

    /**
     * Specific environment data is selected by a data identifier, while common environment data
     * takes no key.
     */
    OtxList<OtxDbParameter> getDbEnvDataDescSpecificDbEnvDatas(OtxInteger dataIdentifier);

}
