/*
 * Wraps a parameter container that each subclass supplies through getElement and exposes its
 * parameters as OTX values. Lookups by short name, name or index go to the element, and each hit
 * is wrapped in an RtOtxParameter that keeps this container as its parent. MCDRMException failures
 * become OTX exceptions. Path lookup goes through PathWalker, starting at this container. Equality
 * and hash code depend only on the concrete class and the wrapped element. Conversions to boolean,
 * float and integer ignore the content, while string conversion uses the element's short name.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.value.values.core.exception.OtxTypeMismatchException;
import com.quaterio.otx.common.value.values.core.path.OtxPath;
import com.quaterio.otx.common.value.values.core.path.PathWalker;
import com.quaterio.otx.common.value.values.diagCom.OtxParameter;
import com.quaterio.otx.common.value.values.diagCom.OtxParameterContainer;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxAmbiguousSemanticException;
import com.quaterio.rtmanager.shared.core.data.elements.DbObject;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameter;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameterContainer;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * this class represents parameter containers, which are typically a response or a request.
 * See {@link RequestValue} and {@link ResponseValue} for implementation.
 */
public abstract class ParameterContainerBase<T extends DbParameterContainer> implements OtxParameterContainer {

	public abstract T getElement();

	/**
	 * The semantic text is matched against the element's short names. A failed lookup becomes
	 * OtxAmbiguousSemanticException, whose message carries the localized prefix, the container and
	 * the cause text.
	 */
	public RtOtxParameter findBySemantic(OtxString semantic) {
		try {
			DbParameter param = getElement().findByShortName(semantic.getValue());
			return new RtOtxParameter(param, this);
		} catch (MCDRMException e) {
			throw new OtxAmbiguousSemanticException(I18NDiagCom.getString("ParameterWithSemanticNotFound") + semantic.getValue() + " for " + toString() + "; " + e.getLocalizedMessage(), e);
		}
	}

	/**
	 * A failed name lookup is reported as OtxOutOfBoundsException, the same type used for a failed
	 * index lookup.
	 */
	public RtOtxParameter findByName(OtxString name) {
		try {
			return new RtOtxParameter(getElement().findByName(name.getValue()), this);
		} catch (MCDRMException e) {
			throw new OtxOutOfBoundsException("Parameter with name not available: " + name + "; " + toString(), e);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Because the exact classes are compared, a RequestValue never equals a ResponseValue,
		// even when both wrap the same element.
		if (getClass() != obj.getClass()) {
			return false;
		}
		ParameterContainerBase<?> other = (ParameterContainerBase<?>) obj;
		// Two wrappers whose elements are both null count as equal.
		if (getElement() == null) {
			if (other.getElement() != null) {
				return false;
			}
		} else if (!getElement().equals(other.getElement())) {
			return false;
		}
		return true;
	}

	@Override
	public OtxParameter getByIndex(OtxNumeric index) {
		return findByIndex(index);
	}

	@Override
	public OtxParameter getByName(OtxString name) {
		return findByName(name);
	}

	@Override
	public OtxList<OtxParameter> getParameterAsList() {
		try {
			T e = getElement();
			// With no element, an empty list typed as Parameter is returned instead of an error.
			if (e == null) {
				return new OtxList<OtxParameter>(DiagComTypes.Parameter);
			} else {
				Collection<DbParameter> children = e.getParameters();
				List<OtxParameter> parameters = new ArrayList<OtxParameter>();
				for (DbParameter child : children) {
					// Each child is wrapped with this container as its parent, in the iteration
					// order of the element's collection.
					parameters.add(new RtOtxParameter(child, this));
				}
				return new OtxList<OtxParameter>(DiagComTypes.Parameter, parameters);
			}
		} catch (MCDRMException e1) {
			// A failure while reading the children becomes OtxTypeMismatchException.
			throw new OtxTypeMismatchException("Children parameters could not be observed for parameter " + toString(), e1);
		}
	}

	@Override
	public OtxParameter getParameterByPath(OtxPath path) {
		return PathWalker.walkPath(this, path);
	}

	@Override
	public OtxParameter getParameterBySemantic(OtxString name) {
		return findBySemantic(name);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash is derived only from the element, which keeps it consistent with equals. For
		// example, a null element gives 31 * 1 + 0 = 31.
		result = prime * result + ((getElement() == null) ? 0 : getElement().hashCode());
		return result;
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue otxValue) {
		// Because this delegates to equals, any value of another class yields FALSE.
		return OtxBoolean.fromBoolean(equals(otxValue));
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue otxValue) {
		return (isEqualTo(otxValue)).logicNot();
	}

	@Override
	public void setByIndex(OtxNumeric index, OtxParameter value) {
		this.assignByIndex(index, value);
	}

	@Override
	public void setByName(OtxString name, OtxParameter value) {
		this.assignByName(name, value);
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		// Always FALSE, whatever the container holds.
		return OtxBoolean.FALSE;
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
		// The element must also be a DbObject, otherwise the cast throws ClassCastException.
		return new OtxString(((DbObject) getElement()).getShortName());
	}

	@Override
	public String toString() {
		return getElement().toString();
	}

	@Override
	public OtxDataType getOtxDataType() {
		return DiagComTypes.ParameterContainer;
	}

	/**
	 * Finds the parameter by index
	 * 
	 * @param index
	 *            The index of the parameter
	 * @return The parameter
	 */
	public RtOtxParameter findByIndex(OtxNumeric index) {
		try {
			// The index is first converted with toOtxInteger and then resolved by the element as
			// an offset among its parameters.
			return new RtOtxParameter(getElement().findByOffset(index.toOtxInteger().getValue()), this);
		} catch (MCDRMException e) {
			throw new OtxOutOfBoundsException("Parameter at index not available: " + index + "; " + toString(), e);
		}
	}

	public void assignByName(OtxString name, OtxParameter value) {
		try {
			// Finds the child called name in this container, then the sub-parameter inside it that
			// has the same name as value, and copies value's raw value into it. The value must be
			// an RtOtxParameter. Any exception, including a failed cast, is rethrown as
			// OtxOutOfBoundsException.
			findByName(name).findByName(value.getParameterName()).setParameterValue(((RtOtxParameter) value).getRawValue());
		} catch (Exception e) {
			throw new OtxOutOfBoundsException("Failed to set parameter by name ", e);
		}
	}

	public void assignByIndex(OtxNumeric index, OtxParameter value) {
		try {
			// Same two-step lookup as assignByName, except that the outer child is located by
			// index through findByIndex.
			findByIndex(index).findByName(value.getParameterName()).setParameterValue(((RtOtxParameter) value).getRawValue());
		} catch (Exception e) {
			throw new OtxOutOfBoundsException("Failed to set parameter by name ", e);
		}
	}

}
