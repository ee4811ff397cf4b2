/*
 * A flash data block: its type string, segments, flash data, filters, securities, own idents,
 * audience settings, special data groups, address offset and logical block index.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

public interface MCDDbFlashDataBlock extends MCDDbObject {
	String getDataBlockType() throws MCDException;
	MCDDbFlashSegments getDbFlashSegments() throws MCDException;
	MCDDbFlashData getDbFlashData() throws MCDException;
	long getAddressOffset();
	/**
	 * The three audience getters declare In2sMCDSystemException rather than a database exception.
	 */
	MCDAudience getAudienceState() throws In2sMCDSystemException;
	MCDDbAdditionalAudiences getDbDisabledAdditionalAudiences() throws In2sMCDSystemException;
	MCDDbAdditionalAudiences getDbEnabledAdditionalAudiences() throws In2sMCDSystemException;
	MCDDbFlashFilters getDbFlashFilters();
	MCDDbFlashSecurities getDbFlashSecurities();
	MCDDbFlashIdents getDbOwnIdents();
	MCDDbFlashSecurities getDbSecurities();
	/**
	 * Read as a long; may raise In2sMCDDatabaseException.
	 */
	long getLogicalBlockIndex() throws In2sMCDDatabaseException;
	MCDDbSpecialDataGroups getDbSDGs();
}
