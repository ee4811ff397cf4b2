/*
 * Extends the sequence descriptor with the name of an implemented signature and with a validity
 * name and namespace, all plain strings copied as references by the copy constructor.
 */
package com.quaterio.otx.executor.api.data;

public class OtxProcedureDescriptor extends OtxSequenceDescriptor
{
	private String implementedSignature;
	private String validityName;
	private String validityNamespace;
	
	public OtxProcedureDescriptor()
	{}
	
	public String getImplementedSignature()
	{
		return this.implementedSignature;
	}
	
	public String getValidityName()
	{
		return this.validityName;
	}
	
	public String getValidityNamespace()
	{
		return this.validityNamespace;
	}
	
	public void setImplementedSignature(String signature)
	{
		this.implementedSignature = signature;
	}
	
	public void setValidityName(String name)
	{
		this.validityName= name;
	}
	
	public void setValidityNamespace(String namespace)
	{
		this.validityNamespace = namespace;
	}

	/**
	 * descriptor must be non-null: super tolerates null, but the following lines call its getters
	 * directly.
	 */
	public OtxProcedureDescriptor(OtxProcedureDescriptor descriptor) {
		super(descriptor);
		this.implementedSignature = descriptor.getImplementedSignature();
		this.validityName = descriptor.getValidityName();
		this.validityNamespace = descriptor.getValidityNamespace();
	}
}
