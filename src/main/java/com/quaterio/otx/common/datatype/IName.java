/*
 * One-method contract that gives a long name; OtxDataType extends it.
 */
package com.quaterio.otx.common.datatype;

public interface IName {
	String getLongName();
}
