/*
 * Output parameter of an external service; it only forwards its index, name, data type and default
 * value supplier to the shared base class.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider.parameter;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;

import java.util.function.Supplier;

public class OtxExternalOutParameter extends AbstractExternalParameter {

	public OtxExternalOutParameter(int index, String name, OtxDataType otxDataType,Supplier<OtxValue>  defaultValueSupplier) {
		super(index, name, otxDataType,defaultValueSupplier);
	}

}
