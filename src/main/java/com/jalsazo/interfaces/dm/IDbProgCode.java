/*
 * Describes a job's program code: code file, encryption, entry point, revision, syntax, and a job
 * class typed as Object. Every getter declares MCDException.
 */
package com.jalsazo.interfaces.dm;

import asam.d.MCDException;

public interface IDbProgCode {
	
	public abstract String getCodeFile() throws MCDException;
	
	public abstract String getEncryption() throws MCDException;
	
	public abstract String getEntryPoint() throws MCDException;
	
	public abstract Object getJobClass() throws MCDException;
	
	public abstract String getRevision() throws MCDException;
	
	public abstract String getSyntax() throws MCDException;
	
}
