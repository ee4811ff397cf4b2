/*
 * A flash session: its checksums, data blocks, expected idents, securities, flash job, special
 * data groups, flash key, priority and direction flag.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

public interface MCDDbFlashSession extends MCDDbObject {
	MCDDbFlashChecksums getChecksums();
	MCDDbFlashDataBlocks getDbDataBlocks();
	MCDDbFlashIdents getDbExpectedIdents();
	MCDDbFlashSecurities getDbSecurities();
	MCDDbFlashJob getDbFlashJob() throws MCDException;
	String getFlashKey() throws In2sMCDDatabaseException;
	long getPriority() throws In2sMCDDatabaseException;
	MCDDbSpecialDataGroups getDbSDGs();
	/**
	 * A boolean read that may raise In2sMCDDatabaseException.
	 */
	boolean isDownload() throws In2sMCDDatabaseException;
}
