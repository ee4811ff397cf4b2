/*
 * Declares what can be done with a primitive at run time: execute it once, in the background or
 * repeatedly, simulate it against given response PDUs, read its request, cancel it, and fetch its
 * results. Listeners are added and removed here, and flash data is attached from a database diag
 * service.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;
import java.util.Map;

/**
 * A diag com primitive created on a connection: a service or job that is executed (once, in the
 * background or repeated) and collects its results.
 */
public interface DataElementSet extends RtDbDiagCom {

	DiagResult execute(boolean background) throws MCDRMException;

	void executeInBackground() throws MCDRMException;

	DiagResult executeSimulation(byte[] responsePdu) throws MCDRMException;

	/**
	 * Takes one response PDU per map key instead of the single PDU of the overload above.
	 */
	DiagResult executeSimulation(Map<String, byte[]> responsePdus) throws MCDRMException;

	/**
	 * The flag chooses whether the fetched results are kept or cleared after they are returned.
	 */
	Collection<DiagResult> getResults(boolean clearAfterFetch) throws MCDRMException;

	WritableBinaryValue getRequest() throws MCDRMException;

	void cancel() throws MCDRMException;

	void addListener(RtDiagComListener listener) throws MCDRMException;

	void removeListener(RtDiagComListener listener) throws MCDRMException;

	long getRepetitionTime() throws MCDRMException;

	void setRepetitionTime(long time) throws MCDRMException;

	boolean isRepeated() throws MCDRMException;

	void startRepetition() throws MCDRMException;

	void stopRepetition() throws MCDRMException;

	boolean isSuppressPositiveResponse();

	void setSuppressPositiveResponse(boolean suppress) throws MCDRMException;

	void setFlashData(DbDiagService flashSession) throws MCDRMException;
}
