/*
 * Describes one parameter by a specification string, an OtxParameter and its OTX data type. The
 * copy constructor keeps the specification and type references but builds a new OtxParameter
 * through that class's copy constructor.
 */
package com.quaterio.otx.executor.api.data;

import com.quaterio.otx.common.datatype.OtxDataType;

public class OtxParameterDescriptor
{
	private String specification;
	private OtxParameter parameter;
	private OtxDataType otxType;
	
	public OtxParameterDescriptor()
	{}

	public OtxDataType getOtxType()
	{
		return this.otxType;
	}
	
	public OtxParameter getParameter()
	{
		return this.parameter;
	}
	
	public String getSpecification()
	{
		return this.specification;
	}
	
	public void setOtxType(OtxDataType otxType)
	{
		this.otxType = otxType;
	}
	
	public void setParameter(OtxParameter parameter)
	{
		this.parameter = parameter;
	}
	public void setSpecification(String specification)
	{
		this.specification = specification;
	}

	public OtxParameterDescriptor(OtxParameterDescriptor descriptor) {
		if (descriptor != null) {
			this.specification = descriptor.getSpecification();
			// A null source parameter still yields a new, empty OtxParameter here, never null.
			this.parameter = new OtxParameter(descriptor.getParameter());
			this.otxType = descriptor.getOtxType();
		}
	}
}
