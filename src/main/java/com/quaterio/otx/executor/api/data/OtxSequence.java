/*
 * Two instances with the same namespace and name are equal and hash alike, so it serves as a map
 * or set key; either part may be null, which Objects.equals and Objects.hash accept.
 */
package com.quaterio.otx.executor.api.data;

import java.util.Objects;

/**
 * Identifies an OTX sequence (procedure) by the namespace of its document and its name.
 */
public class OtxSequence
{
	private final String namespace;
	private final String name;

	public OtxSequence(String namespace, String name)
	{
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace()
	{
		return this.namespace;
	}

	public String getName()
	{
		return this.name;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof OtxSequence))
		{
			return false;
		}
		OtxSequence other = (OtxSequence) obj;
		return Objects.equals(namespace, other.namespace) && Objects.equals(name, other.name);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(namespace, name);
	}

	@Override
	public String toString()
	{
		// A null part prints as "null", e.g. "null#Main".
		return namespace + "#" + name;
	}
}
