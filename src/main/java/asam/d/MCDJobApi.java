/*
 * Services for a running job: it creates errors, exceptions and values, each with a matching
 * release method, reports job info, progress and final or intermediate results, reads clamp state,
 * and starts flash downloads on a link.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public interface MCDJobApi extends MCDObject {

	/**
	 * createError and createException take the same code, description, vendor code and severity
	 * fields; createException adds an exceptionType, and only it declares a parameterization
	 * exception.
	 */
	public MCDError createError(int code, String codeDescription, int vendorCode, String vendorCodeDescription, int severity);

	public MCDException createException(int exceptionType, int code, String codeDescription, int vendorCode,
			String vendorCodeDescription, int severity) throws In2sMCDParameterizationException;

	public MCDValue createValue(int dataType);

	public int getClampState(String clampName);

	public void releaseError(MCDError error);

	public void releaseException(MCDException exception);

	public void releaseValue(MCDValue value);

	public void sendFinalResult(MCDResult result);

	public void sendIntermediateResults(MCDResults results);

	/**
	 * Job info and progress are addressed by a link and primitive pair, the same pair that the
	 * onPrimitiveJobInfo and onPrimitiveProgressInfo callbacks of MCDEventHandler receive.
	 */
	public void setJobInfo(MCDLogicalLink link, MCDDiagComPrimitive primitive,
			String jobInfo) throws In2sMCDParameterizationException;

	public void setJobInfoAsUnicodeString(MCDLogicalLink link,
			MCDDiagComPrimitive primitive, String jobInfo);

	public void setProgress(MCDLogicalLink link, MCDDiagComPrimitive primitive,
			short progress) throws In2sMCDParameterizationException;

	public void startDownloadDataBlock(MCDLogicalLink link, MCDDbFlashDataBlock dataBlock)
			throws In2sMCDSystemException;

	/**
	 * startDownloadSegment names both the data block and the segment within it, while
	 * startDownloadDataBlock takes the block alone.
	 */
	public void startDownloadSegment(MCDLogicalLink link, MCDDbFlashDataBlock dataBlock,
			MCDDbFlashSegment segment) throws In2sMCDSystemException;
}
