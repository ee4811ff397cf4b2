/*
 * Specialises ValueConnectorReference so that the default databinding realm wins over the caller's
 * realm. It also turns write failures into logged warnings instead of exceptions. Because the
 * inherited doSetValue calls setValue through dynamic dispatch, the override here is what runs. A
 * failed write therefore still leads to a fired value change.
 */
package com.quaterio.otx.common.adapter.hmi;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.eclipse.core.databinding.observable.Realm;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.hmi.enumeration.ComponentCategory;
import com.quaterio.otx.common.variable.DeclarationType;
import com.quaterio.otx.common.variable.Reference;

public class XWTValueConnectorReference extends ValueConnectorReference {

	public static Logger logger = LoggerFactory.getLogger(XWTValueConnectorReference.class);

	public XWTValueConnectorReference(Reference r, OtxDataType otxType, String name, DeclarationType decType, ComponentCategory category,
			Realm realm) {
		// The caller's realm is used only when no default realm is set; for example, with a
		// default realm present, the realm argument is ignored.
		super(r, otxType, name, decType, category, getXWTRealm() != null ? getXWTRealm() : realm);
	}

	public static final Realm getXWTRealm() {
		return Realm.getDefault();
	}

	@Override
	public void doSetValue(Object newValueObj) {
		super.doSetValue(newValueObj);
	}

	@Override
	public Object getValueType() {
		return super.getValueType();
	}

	/**
	 * Writes for PARAM_IN_OUT and PARAM_OUT declarations without the parent's Boolean type check.
	 * Any exception is logged as a warning and swallowed, so doSetValue goes on to fire its diff
	 * anyway.
	 */
	@Override
	public void setValue(Reference<OtxValue> r, OtxDataType otxType, DeclarationType decType, OtxValue value) {
		try {
			if (decType == DeclarationType.PARAM_IN_OUT || decType == DeclarationType.PARAM_OUT) {
				r.setValue(value);
			}
		} catch (Exception e) {
			logger.warn("Failed to set screen value", e);
		}
	}
}
