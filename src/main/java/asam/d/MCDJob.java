/*
 * A data primitive that builds its own results and reports job info and progress; createResult
 * builds a result from error-style fields, and releaseResult takes one back.
 */
package asam.d;

public interface MCDJob extends MCDDataPrimitive {

	public MCDResult createResult(int resultType, int code, String codeDescription, int vendorCode,
			String vendorCodeDescription, int severity) throws MCDException;

	public MCDResults createResultCollection();

	public String getJobInfo();

	public short getProgress();

	public void releaseResult(MCDResult result);
}
