/*
 * Wraps a runtime special-data group so OTX code can read its caption short name and walk its
 * child groups and elements, each child wrapped anew in DataGroupValue or DataElementValue.
 * MCDRMException failures from the group are rethrown as OtxException of type Exception. Equality
 * and hashing depend only on the wrapped group, and the numeric, boolean and byte-field
 * conversions return the type's default value.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.sdg.SdgTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.sdg.OtxSpecialDataElement;
import com.quaterio.otx.common.value.values.sdg.OtxSpecialDataGroup;
import com.quaterio.rtmanager.shared.core.data.elements.SdElement;
import com.quaterio.rtmanager.shared.core.data.elements.SdGroup;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;

public class DataGroupValue implements OtxSpecialDataGroup {

	/**
	 * Wrapped group; equals and hashCode tolerate null, but the accessors and toOtxString
	 * dereference it.
	 */
	private SdGroup group;

	/**
	 * Constructor for DataGroupValue which takes SdGroup as input.
	 * */
	public DataGroupValue(SdGroup group) {

		this.group = group;

	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DataGroupValue other = (DataGroupValue) obj;
		if (group == null) {
			if (other.group != null)
				return false;
		} else if (!group.equals(other.group))
			return false;
		return true;
	}

	@Override
	public OtxString getCaptionShortNameForSDG() {

		OtxString caption = null;
		try {
			// Caption lookup may throw MCDRMException; the error message embeds this object's
			// toString, which this class does not override.
			caption = new OtxString(group.getCaption().getShortName());
			
		} catch (MCDRMException e) {
			throw new OtxException(CoreTypes.Exception,
					"Failed to get SDGCaption for " + this.toString(), e);
		}
		return caption;
	}

	@Override
	public OtxList<OtxSpecialDataGroup> getSDGsAsList() {

		// The list is typed SDG up front, so an empty subgroup collection yields an empty but
		// typed list rather than null.
		OtxList<OtxSpecialDataGroup> sdgList = new OtxList<OtxSpecialDataGroup>(
				SdgTypes.SDG);
		Collection<SdGroup> sdgset = null;
		try {
			sdgset = group.getSubGroups();
			for (SdGroup sdg : sdgset) {
				// Each call builds fresh wrappers in the collection's iteration order; nothing is
				// cached between calls.
				DataGroupValue groupvalue = new DataGroupValue(sdg);
				sdgList.append(groupvalue);
			}
		} catch (MCDRMException e1) {

			// A failure reading the subgroups ends the call with an OtxException and no list.
			throw new OtxException(CoreTypes.Exception,
					"Failed to get SDGs for " + this.toString(), e1);
		}

		return sdgList;
	}

	@Override
	public OtxList<OtxSpecialDataElement> getSDsForSDG() {

		OtxList<OtxSpecialDataElement> sdList = new OtxList<OtxSpecialDataElement>(
				SdgTypes.SD);
		Collection<SdElement> sdset = null;
		try {
			// Same pattern as getSDGsAsList: one new DataElementValue per element, in iteration
			// order, collected into an SD-typed list.
			sdset = group.getElements();
			for (SdElement element : sdset) {
				DataElementValue ElementValue = new DataElementValue(
						element);
				sdList.append(ElementValue);
			}
		} catch (MCDRMException e) {

			throw new OtxException(CoreTypes.Exception,
					"Failed to get SDs for " + this.toString(), e);
		}
		return sdList;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Consistent with equals: a null group hashes to 31, otherwise to 31 plus the group's own
		// hash.
		result = prime * result + ((group == null) ? 0 : group.hashCode());
		return result;
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue value) {
		return OtxBoolean.fromBoolean(this.equals(value));
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue value) {
		return this.isEqualTo(value).logicNot();
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		// The conversions ignore the group's content and hand back OtxDataTypes defaults for each
		// target type.
		return (OtxBoolean) OtxDataTypes.getDefaultValue(CoreTypes.Boolean);
	}

	@Override
	public OtxByteField toOtxByteField() {
		return (OtxByteField) OtxDataTypes.getDefaultValue(CoreTypes.ByteField);
	}

	@Override
	public OtxFloat toOtxFloat() {
		return (OtxFloat) OtxDataTypes.getDefaultValue(CoreTypes.Float);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return (OtxInteger) OtxDataTypes.getDefaultValue(CoreTypes.Integer);
	}

	@Override
	public OtxString toOtxString() {
		String s = group.getFormatedString(0, 16, false);
		return new OtxString(s);
	}

	@Override
	public OtxDataType getOtxDataType() {

		return SdgTypes.SDG;
	}
}
