package com.quaterio.diagnostic.zenbetor.user.state;

import com.quaterio.diagnostic.zenbetor.model.VCI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The VCIs a user sees (available), has connected (VCI name to resource) and has reached over a
 * WebSocket (remote).
 */
public class VciState {
    private final List<VCI> vcis = new ArrayList<>();
    private final Map<String, String> connectedVcis = new LinkedHashMap<>();
    private final List<ConnectedVci> remoteVcis = new ArrayList<>();

    public List<VCI> getVcis() {
        return vcis;
    }

    public Map<String, String> getConnectedVcis() {
        return connectedVcis;
    }

    public List<ConnectedVci> getRemoteVcis() {
        return remoteVcis;
    }
}
