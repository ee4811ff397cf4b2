/*
 * Request wrapper that serves WritableBinaryValue by casting the wrapped object to MCDRequest: PDU
 * reads and writes go through DiagComLogic, and parameter listing, counting and lookup go through
 * LocalParamAccessor with the manager from getObjectManager.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbRequest;
import asam.d.MCDRequest;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.DiagComLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameter;
import com.quaterio.rtmanager.shared.core.data.elements.WritableBinaryValue;

import java.util.Collection;

/**
 * LocalRequest extends LocalDbRequest and implements WritableBinaryValue.
 * 
 */

public class LocalRequest extends LocalDbRequest implements WritableBinaryValue {

	public LocalRequest(MCDRequest request, MCDDbRequest dbRequest,
			LocalObjectManager objectManager) {
		super(request, dbRequest, objectManager);
		// As in LocalParameter, a null request is rejected only after the superclass constructor
		// has already been given it.
		if (request == null)
			throw new IllegalArgumentException();
	}

	@Override
	public String getText(boolean highlevel) {
		// The flag is ignored; the text is the hex encoding of the PDU returned by getBytes.
		return DiagnosticUtils.bytesToHex(getBytes());
	}

	@Override
	public byte[] getBytes() {
		return DiagComLogic.getRequestPdu((MCDRequest) getObject());
	}

	@Override
	public Collection<DbParameter> getParameters() {
		return LocalParamAccessor.listRequestParams(
				(MCDRequest) getObject(), getObjectManager());
	}

	@Override
	public long getSize() {
		return LocalParamAccessor
				.countRequestParams((MCDRequest) getObject());
	}

	@Override
	public DbParameter findByName(String name) {
		return LocalParamAccessor
				.getParamByName((MCDRequest) getObject(),
						getObjectManager(), name);
	}

	@Override
	public DbParameter findByShortName(String name) {
		return LocalParamAccessor.findParamBySemantic(
				(MCDRequest) getObject(), getObjectManager(), name);
	}

	@Override
	public DbParameter findByOffset(long offset) {
		// The offset is passed to the accessor's index-based lookup unchanged.
		return LocalParamAccessor.getParamByIndex(
				(MCDRequest) getObject(), getObjectManager(), offset);
	}

	@Override
	public void setBytes(byte[] data, boolean SynchronizeValues) {
		// The SynchronizeValues flag is passed to setRequestPdu unchanged.
		DiagComLogic.setRequestPdu((MCDRequest) getObject(), data, SynchronizeValues);

	}

}
