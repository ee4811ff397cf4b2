/*
 * Database trouble code exposing its numeric code and level as longs, a display form, plain and
 * Unicode texts, a text ID and special data groups. The Unicode text getter declares only a system
 * exception, while the other text getters declare MCDException.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public interface MCDDbDiagTroubleCode extends MCDDbObject {
	String getDTCText() throws MCDException;

	MCDDbSpecialDataGroups getDbSDGs();

	String getDiagTroubleCodeTextID();

	String getDisplayTroubleCode() throws MCDException;

	long getLevel() throws MCDException;

	long getTroubleCode() throws MCDException;

	String getUnicodeDTCText() throws In2sMCDSystemException;
}
