package com.quaterio.rtmanager.shared.core.state;

import com.quaterio.rtmanager.shared.core.data.VCIData;

/**
 * Told when the VCI manager finds a new VCI or loses one.
 */
public interface VciStateListener {

	void newVciAvailable(VCIData vci);

	void vciRemoved(VCIData vci);
}
