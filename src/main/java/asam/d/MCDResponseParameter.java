/*
 * Response parameter with its own error slot, a parent link, nested parameters and a link to a
 * database DTC. setValue can fail with parameterization or program-violation exceptions.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDResponseParameter extends MCDParameter {

	public abstract MCDObject getParent();

	public abstract void setError(MCDError error);

	public abstract MCDError getError();

	public abstract boolean hasError();

	public abstract void setValue(MCDValue value) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;

	public abstract MCDResponseParameters getParameters() throws In2sMCDProgramViolationException;

	public abstract MCDDbDiagTroubleCode getDbDTC() throws MCDException;

	/**
	 * Unlike on the request parameter, isVariableLength and getLengthKey declare no checked
	 * exceptions here.
	 */
	public abstract boolean isVariableLength();

	public abstract MCDResponseParameter getLengthKey();

}
