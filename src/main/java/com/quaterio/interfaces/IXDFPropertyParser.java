/*
 * Declares parsers that turn a data string and a hash code into CDF or MDF property objects, or
 * into an array of RDF properties.
 */
package com.quaterio.interfaces;

import com.quaterio.mcd3d.property.cdf.CDFProperty;
import com.quaterio.mcd3d.property.mdf.MDFProperty;
import com.quaterio.mcd3d.property.rdf.RDFProperty;

public interface IXDFPropertyParser{

	public CDFProperty parseCDFProperty(String data,String hashCode);

	public MDFProperty parseMDFProperty(String data,String hashCode);
	public RDFProperty[] parseRDFProperty(String data,String hashCode);
	
	}
