/*
 * One table row with a key string, short and long names, structure parameters and special data
 * groups; ID3Toolkit.getTableRowByKey returns this type.
 */
package com.jalsazo.interfaces.dm;

import asam.d.MCDDbParameters;
import asam.d.MCDDbSpecialDataGroups;

public interface IDbTableRow {

	public abstract MCDDbSpecialDataGroups getDbSDGs();

	public abstract String getKey();

	public abstract String getLongName();

	public abstract String getShortName();

	public abstract MCDDbParameters getStructureParams();

}
