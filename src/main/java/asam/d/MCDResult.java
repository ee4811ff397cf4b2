/*
 * Result with an error slot, a responses collection, an int type code, a service short name, a
 * BigInteger request end time and a result-state object.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.math.BigInteger;

public interface MCDResult extends MCDObject {

	public abstract MCDError getError();

	public abstract boolean hasError();

	public abstract void setError(MCDError error) throws In2sMCDParameterizationException;

	/**
	 * getResponses is the only method here that declares the general MCDException.
	 */
	public abstract MCDResponses getResponses() throws MCDException;

	public abstract int getType() throws In2sMCDProgramViolationException;

	public abstract java.lang.String getServiceShortName() throws In2sMCDProgramViolationException;

	public abstract BigInteger getRequestEndTime();

	public abstract MCDResultState getResultState();

}
