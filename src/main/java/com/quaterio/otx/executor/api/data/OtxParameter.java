/*
 * Holds a named parameter with two value slots: a plain value and a variable wrapping a value.
 * setValue writes both and creates the variable on first use, while updateParamValue writes only
 * the plain value, so the two slots can diverge. The copy constructor duplicates both slots,
 * deep-copying values that implement OtxDeepcopyDatatype and sharing the others.
 */
package com.quaterio.otx.executor.api.data;

import com.quaterio.otx.common.datatype.OtxDeepcopyDatatype;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.variable.OtxVariable;

public class OtxParameter
{
	private String name;
	private OtxValue value;
	private OtxVariable<OtxValue> variable;
	
	public OtxParameter()
	{}
	
	public String getName()
	{
		return this.name;
	}
	
	public OtxVariable<OtxValue> getOtxVariable()
	{
		return this.variable;
	}

	public OtxValue getValue()
	{
		return this.value;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public void setOtxVariable(OtxVariable<OtxValue> var)
	{
		this.variable = var;
	}

	public void setValue(OtxValue value)
	{
		this.value = value;
		
		// The variable is created on the first setValue; later calls reuse the same variable
		// object, so anyone holding it sees the new value.
		if (this.variable == null)
		{
			this.variable = new OtxVariable<OtxValue>(value);
		}
		else
		{
			this.variable.setValue(value);
		}
	}

	/**
	 * Updates only the value of the parameter. The parameter variable keeps its original value.
	 * @param value value to be set
	 */
	public void updateParamValue(OtxValue value)
	{
		this.value = value;
	}
	
	/**
	 * A null source leaves every field null, and a null source value leaves value null.
	 */
	public OtxParameter(OtxParameter parameter) {
		if (parameter != null) {
			this.name = parameter.getName();

			if (parameter.getValue() != null) {
				if (parameter.getValue() instanceof OtxDeepcopyDatatype) {
					this.value = (OtxValue) ((OtxDeepcopyDatatype) (parameter
							.getValue())).copy();
				} else {
					this.value = parameter.getValue();
				}
			}

			// The variable is rebuilt rather than shared, and stays null when the source variable
			// or its value is null, even if value was copied above.
			if (parameter.getOtxVariable() != null
					&& parameter.getOtxVariable().getValue() != null) {
				OtxValue v;
				if (parameter.getOtxVariable().getValue() instanceof OtxDeepcopyDatatype) {
					v = (OtxValue) ((OtxDeepcopyDatatype) (parameter
							.getOtxVariable().getValue())).copy();
				} else {
					v = parameter.getOtxVariable().getValue();
				}

				this.variable = new OtxVariable<OtxValue>(v);
			}
		}
	}

}
