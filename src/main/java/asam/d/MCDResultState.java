/*
 * Result state reported as int codes for the execution, logical link, link lock and repetition
 * states, plus an int result count from getNoOfResults.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDResultState extends MCDObject {

	public abstract int getExecutionState();

	public abstract int getLogicalLinkState();

	public abstract int getLogicalLinkLockState() throws In2sMCDProgramViolationException;

	public abstract int getNoOfResults();

	public abstract int getRepetitionState() throws MCDException;

}
