/*
 * A computation method with a category, its scales, and program code looked up by a code-language
 * string.
 */
package com.jalsazo.interfaces.dm;

public interface ICompuMethod {

	public abstract String getCategory();
	public abstract IDbCompuScales getCompuScales();
	public abstract IDbProgCode getProgCode(String codeLanguage);
	
}
