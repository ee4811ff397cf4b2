/*
 * Converts a DbParameter's value to and from text by handing it to DataValueConverter together
 * with the parameter's own data type, so callers never choose the type themselves.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools;

import com.quaterio.rtmanager.shared.core.data.DataType;
import com.quaterio.rtmanager.shared.core.data.DataValueConverter;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameter;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

public class ElementValueUtils {

	static final public String getValueText(DbParameter param) throws MCDRMException {
		DataType type = param.getDataType();

		return DataValueConverter.formatValue(param.getValue(), type, 10);
	}

	static final public void setValueText(DbParameter param, String text) throws MCDRMException {
		// Parsing happens before setValue, so if parsing throws MCDRMException the parameter keeps
		// its old value.
		Object val = DataValueConverter.parseValue(text, param.getDataType(), 10);
		param.setValue(val);
	}
}
