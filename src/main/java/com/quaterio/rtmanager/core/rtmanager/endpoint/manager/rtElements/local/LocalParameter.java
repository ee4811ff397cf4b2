/*
 * Runtime parameter wrapper that serves the DbParameter interface by casting the wrapped object to
 * MCDParameter and, where needed, its database object to MCDDbParameter, then delegating to
 * LocalParamAccessor for child lookup and navigation and to ParameterUtils for values, formatting
 * and the PDU. Child objects returned from lookups are built with the object manager from
 * getObjectManager, while trouble-code descriptions use the manager stored here.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbDiagTroubleCode;
import asam.d.MCDDbParameter;
import asam.d.MCDParameter;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.DataTypeLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.ParameterUtils;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.ElementValueUtils;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameter;
import com.quaterio.rtmanager.shared.core.data.elements.DbSubEntry;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;

/**
 * LocalParameter extends LocalDbParameter also implements DbParameter.
 * 
 */

public class LocalParameter extends LocalDbParameter implements DbParameter {
	/**
	 * Only used to build the LocalDiagTroubleCode in getDataDesc; the other methods use
	 * getObjectManager().
	 */
	private LocalObjectManager objectManager;

	public LocalParameter(MCDParameter par, MCDDbParameter dbPar,
			LocalObjectManager objectManager) {
		super(par, dbPar, objectManager);
		// The superclass constructor has already run with par by the time a null par is rejected,
		// so this check cannot keep null away from it.
		if (par == null)
			throw new IllegalArgumentException();
		this.objectManager = objectManager;
	}

	@Override
	public DbParameter findByName(String name) {
		// Each lookup casts getObject() to MCDParameter, which throws ClassCastException if the
		// wrapped object is of another type.
		return LocalParamAccessor.getParamByName((MCDParameter) getObject(),
				getObjectManager(), name);

	}

	@Override
	public DbParameter findByShortName(String name) {

		return LocalParamAccessor.findParamBySemantic(
				(MCDParameter) getObject(), getObjectManager(), name);

	}

	@Override
	public Collection<DbParameter> getParameters() {
		// Child parameters are listed through the accessor on every call; nothing is cached here.
		return LocalParamAccessor.listParams((MCDParameter) getObject(),
				getObjectManager());
	}

	@Override
	public long getSize() {

		return LocalParamAccessor.countParams((MCDParameter) getObject());

	}

	@Override
	public Object getValue() {
		return ParameterUtils.getParameterValue((MCDParameter) getObject());

	}

	@Override
	public boolean isDefined() {
		// Whether the parameter counts as defined is decided by isValueChanged on this wrapper.
		return ParameterUtils.isValueChanged(this);

	}

	@Override
	public String getFormatedValue(int i) {

		// The int argument is passed to formatValue together with both the runtime and the
		// database parameter.
		return ParameterUtils.formatValue(i, (MCDParameter) getObject(),
				(MCDDbParameter) getDbObject());
	}

	@Override
	public int getParameterDecimalPlaces() throws MCDRMException {
		return ParameterUtils.getDecimalPlaces((MCDParameter) getObject());

	}

	@Override
	public DbParameter getParent() {

		// getParent and getChild pass the same arguments and differ only in calling wrapParam
		// versus wrapParam2.
		return LocalParamAccessor.wrapParam((MCDDbParameter) getDbObject(),
				(MCDParameter) getObject(), getObjectManager());
	}

	@Override
	public DbParameter getChild() {

		return LocalParamAccessor.wrapParam2((MCDDbParameter) getDbObject(),
				(MCDParameter) getObject(), getObjectManager());
	}

	@Override
	public String getPath() {
		return ElementValueUtils.getValueText(this);

	}

	@Override
	public DbSubEntry getDataDesc() {
		MCDDbDiagTroubleCode dtc = ParameterUtils.getDtc(
				(MCDParameter) getObject(), (MCDDbParameter) getDbObject());
		// Returns null when the parameter has no trouble code, so callers must check before using
		// the description.
		return (dtc == null) ? null : new LocalDiagTroubleCode(dtc,
				objectManager);
	}

	@Override
	public boolean isComplexValue() {
		// Any exception while reading the type is treated as a non-complex value.
		try {
			return getType().isComplex();
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public int getLength() throws MCDRMException {

		// The length reported here is the value of getRadix.
		return ParameterUtils.getRadix((MCDParameter) getObject());
	}

	@Override
	public boolean isEnabled() {

		// Enabled here means that isNumericParameter holds for the wrapped parameter.
		return ParameterUtils.isNumericParameter((MCDParameter) getObject());

	}

	@Override
	public String getFormattedText() throws MCDRMException {

		return ParameterUtils.getStringValue((MCDParameter) getObject());
	}

	@Override
	public String getDisplayName() {
		return DataTypeLogic.getOtxDataType((MCDParameter) getObject());
	}

	@Override
	public DbParameter findByOffset(long offset) {
		return LocalParamAccessor.getParamByIndex((MCDParameter) getObject(),
				getObjectManager(), offset);

	}

	@Override
	public byte[] getBytes() {
		return ParameterUtils.getPdu((MCDParameter) getObject());
	}

	@Override
	public String getText(boolean highlevel) {
		// The highlevel flag is ignored; the text is always the hex form of the bytes from
		// getBytes.
		return DiagnosticUtils.bytesToHex(getBytes());
	}

	@Override
	public void setText(String text) {
		ElementValueUtils.setValueText(this, text);
	}

	@Override
	public void setValue(Object value) {
		ParameterUtils.setParameterValue((MCDParameter) getObject(), value);

	}

	@Override
	public void setValueByIndex(int index) throws MCDRMException {
		// The index is passed only to checkValueRange.
		ParameterUtils.checkValueRange((MCDParameter) getObject(), index);

	}

}
