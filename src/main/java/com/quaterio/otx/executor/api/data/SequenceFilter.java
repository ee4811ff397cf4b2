package com.quaterio.otx.executor.api.data;

public class SequenceFilter
{
	public OtxSequenceDescriptor.Type[] types;
	private String packageContains;
	private String sequenceNameContains;

	/**
	 * Constructs a SequenceFilter Object
	 * 
	 * @param packageContains
	 *            filter by package name
	 * @param sequenceNameContains
	 *            filter by sequence name
	 * @param sequenceTypes
	 *            filter using a list of types
	 */
	public SequenceFilter(String packageContains, String sequenceNameContains, OtxSequenceDescriptor.Type... sequenceTypes)
	{
		// Passing no types gives an empty array, not null. The array is kept without copying and
		// is also reachable through the public field.
		this.types = sequenceTypes;
		this.packageContains = packageContains;
		this.sequenceNameContains = sequenceNameContains;
	}

	public OtxSequenceDescriptor.Type[] getSequenceTypes()
	{
		return this.types;
	}

	public String nameContains()
	{
		return this.sequenceNameContains;
	}

	public String packageContains()
	{
		return this.packageContains;
	}

}
