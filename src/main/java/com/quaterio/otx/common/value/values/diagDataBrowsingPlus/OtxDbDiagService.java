package com.quaterio.otx.common.value.values.diagDataBrowsingPlus;

import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;

/**
 * Interface has methods that allow retrieving information about the OtxDbDiagService.
 * Retrieves Primitive Object Name
 * Retrieves Description of Primitive Object
 * Retrieves Description of Primitive Object Id
 * Retrieves Primitive ObjectLong Name
 * Retrieves Long Name Id of Primitive Object
 * Retrieves String Id of the object
 */
public interface OtxDbDiagService extends OtxDbObject {

    OtxList<OtxString> getDbDiagServiceAudienceStates();

    OtxList<OtxString> getDbDiagServiceDbFunctionalClasses();

    /**
     * Precondition states are filtered by the given semantic and come back as state names, not DB
     * objects.
     */
    OtxList<OtxString> getDbDiagServiceDbPreConditionStatesBySemantic(OtxString semantic);

    /**
     * A service exposes one request object, while responses come as a list.
     */
    OtxDbRequest getDbDiagServiceDbRequest();

    OtxList<OtxDbResponse> getDbDiagServiceDbResponses();

    /**
     * These flags are OtxBoolean values rather than Java booleans.
     */
    OtxBoolean getDbDiagServiceIsApiExecutable();

    OtxString getDbDiagServiceSemantic();

    /**
     * Disabled and enabled additional audiences are two separate lists; neither is derived from
     * the other here.
     */
    OtxList<OtxString> getDbDiagServiceDisabledAdditionalAudiences();

    OtxList<OtxString> getDbDiagServiceEnabledAdditionalAudiences();

    OtxBoolean isDbDiagServiceJob();

    OtxBoolean isDbDiagServiceRepetitive();
}
