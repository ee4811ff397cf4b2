package com.quaterio.diagnostic.zenbetor.util;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.VciMappingManager;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VciAttributes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The VCI matcher of the diagnostic service (registered for the VCI manager's ServiceLoader): it
 * names VCIs as the mapping file does and keeps the details of each VCI it has named, until the
 * VCI is removed or the service is disposed.
 */
public class ZenbetorVciMatcher extends VciMappingManager {
    private static final Map<String, VciAttributes> VCIS_DETAILS = new ConcurrentHashMap<>();

    @Override
    public synchronized String[] check(final VciAttributes attrs) {
        String[] names = super.check(attrs);
        VCIS_DETAILS.put(names[0], attrs);
        return names;
    }

    public static VciAttributes getVciDetails(String vciName) {
        return VCIS_DETAILS.get(vciName);
    }

    public static void removeVci(VCIData vciData) {
        VCIS_DETAILS.remove(vciData.getName());
    }

    public static void clearVcisDetails() {
        VCIS_DETAILS.clear();
    }
}
