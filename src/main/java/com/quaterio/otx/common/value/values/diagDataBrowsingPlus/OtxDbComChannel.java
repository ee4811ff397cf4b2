package com.quaterio.otx.common.value.values.diagDataBrowsingPlus;

import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.quantity.OtxUnitGroup;

/**
 * Interface OtxDbComChannel has methods that retrieves information about the Communication Channel i.e Diag Services,
 * Fault Memories, Tables, Protocol Type etc
 */
public interface OtxDbComChannel extends OtxDbObject {

    /**
     * Environment data descriptions, fault memories, tables and diag services each come back as an
     * OtxList of DB objects.
     */
    OtxList<OtxDbEnvDataDesc> getDbComChannelDbEnvDataDescs();

    OtxList<OtxDbFaultMemory> getDbComChannelDbFaultMemories();

    OtxList<OtxDbTable> getDbComChannelDbTables();

    /**
     * Looks up one unit group by name and returns a single group, not a list.
     */
    OtxUnitGroup getDbComChannelUnitGroup(OtxString unitGroupName);

    OtxList<OtxDbDiagService> getDbComChannelDbDiagServices();

    /**
     * Takes an ECU variant name but returns plain strings rather than DB objects, unlike the other
     * list getters here.
     */
    OtxList<OtxString> getDbEcuVariantList(OtxString ecuVariantName);

    OtxString getDbComChannelProtocolType();
}
