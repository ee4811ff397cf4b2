/*
 * Request object that links a database request to its runtime PDU and its parameters. createValue
 * returns an MCDValue, the same type that enterPDU takes as binary data and getPDU returns.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public interface MCDRequest extends MCDObject {

	public abstract MCDValue createValue() throws In2sMCDProgramViolationException;

	/**
	 * enterPDU is the only method here that declares parameterization and system exceptions in
	 * addition to program violations.
	 */
	public abstract void enterPDU(MCDValue binaryData) throws In2sMCDParameterizationException, In2sMCDProgramViolationException, In2sMCDSystemException;

	public abstract MCDDbRequest getDbObject() throws In2sMCDProgramViolationException;

	public abstract MCDValue getPDU() throws In2sMCDProgramViolationException;

	public abstract MCDRequestParameters getRequestParameters() throws In2sMCDProgramViolationException;

}
