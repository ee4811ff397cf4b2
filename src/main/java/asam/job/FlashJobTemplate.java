package asam.job;

import asam.d.MCDDbFlashSession;
import asam.d.MCDException;
import asam.d.MCDFlashJob;
import asam.d.MCDJobApi;
import asam.d.MCDLogicalLink;
import asam.d.MCDRequestParameters;

/**
 * A Java flash job: the server loads the job's class and runs execute, with the flash session, on
 * its own thread.
 */
public interface FlashJobTemplate {

	void execute(MCDRequestParameters requestParameters, MCDJobApi jobApi, MCDLogicalLink logicalLink,
			MCDFlashJob job, MCDDbFlashSession flashSession) throws MCDException;
}
