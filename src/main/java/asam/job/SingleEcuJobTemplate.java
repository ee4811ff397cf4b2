package asam.job;

import asam.d.MCDException;
import asam.d.MCDJobApi;
import asam.d.MCDLogicalLink;
import asam.d.MCDRequestParameters;
import asam.d.MCDSingleEcuJob;

/**
 * A Java single-ECU job: the server loads the job's class and runs execute on its own thread.
 */
public interface SingleEcuJobTemplate {

	void execute(MCDRequestParameters requestParameters, MCDJobApi jobApi, MCDLogicalLink logicalLink,
			MCDSingleEcuJob job) throws MCDException;
}
