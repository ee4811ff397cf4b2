/*
 * Presents one runtime database parameter (RtDbParam) as an OTX DbParameter value. The constructor
 * hands the parameter to the DbObjectWrapper base, and getParam casts it back for each accessor.
 * The accessors turn what the parameter reports (data type, decimal places, unit, radix, table
 * keys, text table entries and MCD parameter type) into OTX values. When the runtime element
 * throws MCDRMException, some accessors log it and return a fallback or partial result, while
 * others rethrow it as OtxInvalidTypeException with the original as cause. Both type accessors
 * report the OtxDbParameter type.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.diagDataBrowsingPlus.DiagDataBrowsingPlusTypes;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbParameter;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxInterval;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxTextTableElement;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.enumerations.McdDataTypesEnum;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.enumerations.McdParameterTypesEnum;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.exceptions.OtxInvalidTypeException;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.exceptions.OtxNotSupportedException;
import com.quaterio.rtmanager.otx.util.McdDataTypeLookup;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbParam;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbTexttableEntry;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.ArrayList;
import java.util.List;

public class DbParameterAdapter extends DbObjectWrapper implements OtxDbParameter {

	private static final Logger logger = LoggerFactory.getLogger(DbParameterAdapter.class);

	/**
	 * The parameter is stored by the base class, and getParam reads it back from there.
	 */
	public DbParameterAdapter(RtDbParam param) {
		super(param);
	}

	/**
	 * The constructor only accepts an RtDbParam, so this cast matches whatever was passed in.
	 */
	public RtDbParam getParam() {
		return (RtDbParam) getRtElement();

	}

	@Override
	public OtxList<OtxString> getDbParameterAudienceStates() {
		throw new OtxNotSupportedException(
				"GetDbParameterAudienceStates not yet implemented!");
	}

	@Override
	public OtxInteger getDbParameterBitLength() {
		throw new OtxNotSupportedException(
				"GetDbParameterBitLength not yet implemented!");
	}

	@Override
	public OtxInteger getDbParameterBitPos() {
		throw new OtxNotSupportedException(
				"GetDbParameterBitPos not yet implemented!");
	}

	@Override
	public OtxInteger getDbParameterByteLength() {
		throw new OtxNotSupportedException(
				"GetDbParameterByteLength not yet implemented!");
	}

	@Override
	public OtxString getDbParameterCodedDefaultValueAsString() {
		throw new OtxNotSupportedException(
				"GetDbParameterCodedDefaultValueAsString not yet implemented!");
	}

	@Override
	public McdDataTypesEnum getDbParameterDataType() 
	{
		// 255 is used when no explicit data type is available
		int dataType = 255;
		
		// If the runtime call fails, the warning is logged and dataType keeps 255, so the lookup
		// below always receives a code and this method does not throw for a missing type.
		try {
			dataType = getParam().getParameterDataType();
		} catch (MCDRMException e) {
			logger.warn("No explicit data type available.", e);
		}
		
		return McdDataTypeLookup.getDataType(dataType);
	}

	@Override
	public OtxInteger getDbParameterDecimalPlaces() {
		// Unlike the data type, a failure here has no fallback: the MCDRMException is rethrown as
		// OtxInvalidTypeException with the same message and the original as cause.
		try {
			return new OtxInteger(getParam().getParameterDecimalPlaces());
		} catch (MCDRMException e) {
			throw new OtxInvalidTypeException(e.getMessage(),
					e);
		}
	}

	@Override
	public OtxString getDbParameterDefaultValueAsString() {
		throw new OtxNotSupportedException(
				"GetDbParameterDefaultValueAsString not yet implemented!");
	}

	@Override
	public OtxList<OtxString> getDbParameterDisabledAdditionalAudiences() {
		throw new OtxNotSupportedException(
				"GetDbParameterDisabledAdditionalAudiences not yet implemented!");
	}

	@Override
	public OtxInteger getDbParameterDisplayLevel() {
		throw new OtxNotSupportedException(
				"GetDbParameterDisplayLevel not yet implemented!");
	}

	@Override
	public OtxString getDbParameterDisplayUnitAsString() {
		// Follows the same rethrow pattern as decimal places, with the unit text wrapped in an
		// OtxString.
		try {
			return new OtxString(getParam().getUnit());
		} catch (MCDRMException e) {
			throw new OtxInvalidTypeException(e.getMessage(),
					e);
		}
	}

	@Override
	public OtxList<OtxString> getDbParameterEnabledAdditionalAudiences() {
		throw new OtxNotSupportedException(
				"GetDbParameterEnabledAdditionalAudiences not yet implemented!");
	}

	@Override
	public OtxList<OtxString> getDbParameterKeysAsString() {
		
		// The list is created with the String element type before any check, so even the empty
		// results below carry that type.
		OtxList<OtxString> result = new OtxList<OtxString>(CoreTypes.String);
		
		// A null parameter yields an empty list rather than an exception.
		if (getParam() == null) {
			logger.debug("Could not determine parameter type due to param initialized with null value.");
			return result;
		}
		
		try {
			
			// Only parameters of runtime type Key are accepted; any other type raises
			// OtxInvalidTypeException instead of returning an empty list.
			if (!getParam().getType().equals(RtDbParam.RtParamType.Key)) {
				throw new OtxInvalidTypeException("The parameter is not of parameter type "
						+ "eTABLE_KEY");
			}

			// Each text table entry adds its long name, in the order the runtime returns the
			// entries.
			for (RtDbTexttableEntry entry : getParam().getDbTextTableEntries()) {
				result.append(new OtxString(entry.getLongName()));
			}
		
		} catch (MCDRMException e) {
			// A runtime failure is only logged, so the caller gets whatever names were appended
			// before it, possibly none.
			logger.warn("Failed to get textTableEntries for " + this, e);
		}
		
		return result;
	}

	@Override
	public OtxInteger getDbParameterMaxLength() {
		throw new OtxNotSupportedException(
				"GetDbParameterMaxLength not yet implemented!");
	}

	@Override
	public OtxInteger getDbParameterMaxNumberOfItems() {
		throw new OtxNotSupportedException(
				"GetDbParameterMaxNumberOfItems not yet implemented!");
	}

	@Override
	public McdParameterTypesEnum getDbParameterMcdParameterType() {
		// A null parameter returns null here, while the keys accessor returns an empty list in the
		// same case.
		if (getParam() == null) {
			logger.debug("Could not determine parameter type due to param initialized with null value.");
			return null;
		}
		
		// The runtime value is narrowed to int so that it can be used in the switch.
		int dbParameterMcdParameterType = (int) getParam().getDbParameterMcdParameterType();
		
		// The integer values are MCD parameter type codes
		switch (dbParameterMcdParameterType) {
			case 28673:
				return McdParameterTypesEnum.VALUE;
			case 28674:
				return McdParameterTypesEnum.RESERVED;
			case 28675:
				return McdParameterTypesEnum.CODED_CONST;
			case 28676:
				return McdParameterTypesEnum.PHYS_CONST;
			case 28677:
				return McdParameterTypesEnum.LENGTH_KEY;
			case 28678:
				return McdParameterTypesEnum.MATCHING_REQUEST_PARAM;
			case 28679:
				return McdParameterTypesEnum.SYSTEM;
			case 28680:
				return McdParameterTypesEnum.DYNAMIC;
			case 28681:
				return McdParameterTypesEnum.TABLE_KEY;
			case 28688:
				return McdParameterTypesEnum.TABLE_STRUCT;
			case 28689:
				return McdParameterTypesEnum.TABLE_ENTRY;
			case 28690:
				return McdParameterTypesEnum.GENERATED;
			case 28691:
				return McdParameterTypesEnum.NRC_CONST;
			// Any code without a case, for example 28682 (between 28681 and 28688), maps to VALUE
			// just as 28673 does, so an unknown code cannot be told apart from a real VALUE.
			default:
				return McdParameterTypesEnum.VALUE;
		}		
		
	}

	@Override
	public OtxInteger getDbParameterMinLength() {
		throw new OtxNotSupportedException(
				"GetDbParameterMinLength not yet implemented!");
	}

	@Override
	public OtxList<OtxInteger> getDbParameterNrcConstValues() {
		throw new OtxNotSupportedException(
				"GetDbParameterNrcConstValues not yet implemented!");
	}

	@Override
	public OtxInteger getDbParameterODXBytePos() {
		throw new OtxNotSupportedException(
				"GetDbParameterODXBytePos not yet implemented!");
	}

	@Override
	public OtxInteger getDbParameterRadix() {
		try {
			// Follows the same rethrow pattern as decimal places and unit.
			return new OtxInteger(getParam().getRadix());
		} catch (MCDRMException e) {
			throw new OtxInvalidTypeException(e.getMessage(),
					e);
		}
	}

	@Override
	public OtxString getDbParameterSemantic() {
		throw new OtxNotSupportedException(
				"GetDbParameterSemantic not yet implemented!");
	}

	@Override
	public OtxList<OtxTextTableElement> getDbParameterTextTableElements()
	{
		try {
			
			// Elements are gathered in a plain ArrayList and wrapped in a typed OtxList only once
			// every entry has been converted.
			List<OtxTextTableElement> result = new ArrayList<OtxTextTableElement>();
			
			// Only TextTable parameters are accepted; the error message names the parameter by its
			// short name.
			if (getParam().getType() != RtDbParam.RtParamType.TextTable) {
				throw new OtxInvalidTypeException("Can't retrieve TextTableElements of parameter '"
						+ getParam().getShortName()
						+ "' as it is not of type TextTable");
			}
			
			for (RtDbTexttableEntry entry : getParam().getDbTextTableEntries()) {
				// Each runtime entry is wrapped in a new TextTableElementValue, keeping the
				// runtime order.
				result.add(new TextTableElementValue(entry));
			}
			
			return new OtxList<OtxTextTableElement>(DiagDataBrowsingPlusTypes.OtxTextTableElement, result);
		} catch (MCDRMException e) {
			// A runtime failure while reading the entries discards the partial list and rethrows
			// with the parameter's short name and the original cause.
			throw new OtxInvalidTypeException("Couldn't retrieve TextTableElements of parameter '"
							+ getParam().getShortName() + "'", e);
		}
	}

	@Override
	public OtxList<OtxInterval> getDbParameterValidInternalIntervals() {
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public OtxList<OtxInterval> getDbParameterValidPhysicalIntervals() {
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public OtxList<OtxDbParameter> getDbParameters() {
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public OtxString getDbTableParameterKeyAsString() {
		throw new OtxNotSupportedException(
				"GetDbTableParameterKeyAsString not yet implemented!");
	}

	@Override
	public OtxDataType getOtxDataType() {
		// This delegates so that both type accessors return the same constant.
		return getOtxDataType_2();
	}

	@Override
	public OtxBoolean isDbParameterConstant() {
		throw new OtxNotSupportedException(
				"IsDbParameterConstant not yet implemented!");
	}

	@Override
	public OtxBoolean isDbParameterVariableLength() {
		throw new OtxNotSupportedException(
				"IsDbParameterVariableLength not yet implemented!");
	}

	@Override
	public OtxDataType getOtxDataType_2() {
		return DiagDataBrowsingPlusTypes.OtxDbParameter;
	}
}
