/*
 * Describes a callable sequence: its kind (procedure, signature or screen), visibility,
 * specification, the OtxSequence it names, and lists of parameter descriptors for in, in-out and
 * out parameters. The list getters create empty lists on first access, so callers can add to them
 * directly and never get null. The copy constructor copies each list element through
 * OtxParameterDescriptor's copy constructor and builds a new OtxSequence from the source's
 * namespace and name.
 */
package com.quaterio.otx.executor.api.data;

import java.util.ArrayList;
import java.util.Collection;

public class OtxSequenceDescriptor
{
	public enum Type { PROCEDURE, SIGNATURE, SCREEN }
	public enum Visibility { PRIVATE, PACKAGE, PUBLIC } 

	private Type type;
	private String specification;
	private OtxSequence sequence;
	private Visibility visibility;
	private Collection<OtxParameterDescriptor> inParameters;
	private Collection<OtxParameterDescriptor> inOutParameters;
	private Collection<OtxParameterDescriptor> outParameters;
	
	public OtxSequenceDescriptor()
	{}
	
	/**
	 * Returns a new ArrayList even for null or empty input, holding one copied descriptor per
	 * element in iteration order.
	 */
	private static Collection<OtxParameterDescriptor> copyOtxParameterDescriptors(
			Collection<OtxParameterDescriptor> list) {
		Collection<OtxParameterDescriptor> returnList = new ArrayList<OtxParameterDescriptor>();
		if (list != null && !list.isEmpty()) {
			for (OtxParameterDescriptor descriptor : list) {
				returnList.add(new OtxParameterDescriptor(descriptor));
			}
		}
		return returnList;
	}

	public Collection<OtxParameterDescriptor> getInOutParameters()
	{
		// The returned list is the live field, so adding to it changes this descriptor.
		if(inOutParameters==null)
			inOutParameters = new ArrayList<OtxParameterDescriptor>();
		return this.inOutParameters;
	}
	
	public Collection<OtxParameterDescriptor> getInParameters()
	{
		if(inParameters==null)
			inParameters = new ArrayList<OtxParameterDescriptor>();
		return this.inParameters;
	}
	
	public Collection<OtxParameterDescriptor> getOutParameters()
	{
		if(outParameters==null)
			outParameters = new ArrayList<OtxParameterDescriptor>();
		return this.outParameters;
	}

	public OtxSequence getSequence()
	{
		return this.sequence;
	}
	
	public String getSpecification()
	{
		return this.specification;
	}
	
	public Type getType()
	{
		return this.type;
	}
	
	public Visibility getVisibility()
	{
		return this.visibility;
	}
	
	public void setSequence(OtxSequence sequence)
	{
		this.sequence = sequence;
	}
	
	public void setSpecification(String specification)
	{
		this.specification = specification;
	}
	
	public void setType(Type type)
	{
		this.type = type;
	}
	
	public void setVisibility(Visibility visibility)
	{
		this.visibility = visibility;
	}

	public OtxSequenceDescriptor(OtxSequenceDescriptor descriptor) {
		if (descriptor != null) {
			this.type = descriptor.getType();
			this.specification = descriptor.getSpecification();
			// A new OtxSequence is built from the source's namespace and name instead of sharing
			// the source's object; a null sequence stays null.
			if (descriptor.getSequence() != null)
				this.sequence = new OtxSequence(descriptor.getSequence()
						.getNamespace(), descriptor.getSequence().getName());
			this.visibility = descriptor.getVisibility();

			// Calling the source's getters here also creates empty lists on the source if it had
			// none, so the copy always ends up with three non-null lists.
			this.inParameters = copyOtxParameterDescriptors(descriptor
					.getInParameters());
			this.inOutParameters = copyOtxParameterDescriptors(descriptor
					.getInOutParameters());
			this.outParameters = copyOtxParameterDescriptors(descriptor
					.getOutParameters());
		}
	}
}
