/*
 * Adapts per-primitive MCD callbacks to an RtDiagComListener. Only onResult wraps its data: it
 * builds a LocalResult from the MCD result, the primitive's database object and the link's short
 * name, then calls newResultReceived. The other callbacks pass plain values straight through and
 * have no exception handling, so anything the listener throws reaches the caller; onResult instead
 * logs and drops its failures.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDError;
import asam.d.MCDResult;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.DiagPrimitiveDbObject;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdPrimitiveExecution;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdPrimitiveListener;
import com.quaterio.rtmanager.shared.core.data.elements.RtDiagComListener;

public class DiagComListenerAdapter implements McdPrimitiveListener {
	public final LocalObjectManager objectManager;
	public final RtDiagComListener adapted;

	public DiagComListenerAdapter(LocalObjectManager objectManager,
			RtDiagComListener adapted) {
		this.objectManager = objectManager;
		this.adapted = adapted;
	}

	@Override
	public void onResult(McdLogicalLink linkName,
			McdPrimitiveExecution mcdPrimitiveExecution, MCDResult mcdResult,
			boolean s) {
		try {
			String shortName = "";
			try {
				// A failure to read the link's short name leaves it empty and does not stop the
				// result from being forwarded.
				shortName = linkName.getDbObject().getShortName();
			} catch (Exception e) {
				// Ignore this - short name is not crucial
			}
			// Unlike the link-level adapter, mcdResult is wrapped without a null check.
			LocalResult result = new LocalResult(mcdResult,
					new DiagPrimitiveDbObject(
							mcdPrimitiveExecution.getDbPrimitive()), shortName,
					objectManager);
			adapted.newResultReceived(result);
		} catch (Exception e) {
			LocalObjectManager.getLogger().error(
					"Failed to forward received result event!", e);
		}

	}

	@Override
	public void onError(McdLogicalLink link,
			McdPrimitiveExecution mcdPrimitiveExecution, MCDResult mcdResult,
			boolean s, MCDError mcdError) {
		// Only the error's code, vendor code and vendor code description are passed on; the result
		// and flag are not.
		adapted.errorOccured(mcdError.getCode(), mcdError.getVendorCode(),
				mcdError.getVendorCodeDescription());
	}

	@Override
	public void onProgressInfo(McdLogicalLink link,
			McdPrimitiveExecution mcdPrimitiveExecution, short s) {
		adapted.progress(s);
	}

	@Override
	public void onJobInfo(McdLogicalLink link,
			McdPrimitiveExecution mcdPrimitiveExecution, String s) {
		adapted.info(s);
	}

	@Override
	public void onPrimitiveStart(McdLogicalLink link,
			McdPrimitiveExecution mcdPrimitiveExecution) {
		// Start of a primitive is delivered to the listener through terminated.
		adapted.terminated();
	}

	@Override
	public RtDiagComListener getListener() {
		return adapted;
	}


}
