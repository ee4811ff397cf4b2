/*
 * Response object holding a response message, a contained response message, its parameter tree, an
 * error slot and timing data. hasError, getError and setError are the error accessors.
 * getResponseParameters and getDbObject link the runtime response to its parameters and its
 * database description. getResponseAddress is chosen by a bus type string and returns a boxed
 * Long.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.math.BigInteger;

public interface MCDResponse extends MCDNamedObject {

	public abstract MCDValue getResponseMessage();

	public abstract MCDError getError();

	public abstract boolean hasError();

	public abstract void setError(MCDError error) throws In2sMCDProgramViolationException;

	public abstract MCDResponseParameters getResponseParameters() throws In2sMCDProgramViolationException;

	public abstract MCDValue getContainedResponseMessage() throws In2sMCDProgramViolationException;

	public abstract MCDDbResponse getDbObject() throws In2sMCDProgramViolationException;

	public abstract Long getResponseAddress(java.lang.String bustype) throws In2sMCDProgramViolationException, In2sMCDSystemException;

	/**
	 * BigInteger has no fixed upper bound, so start and end times are not limited to the range of
	 * long.
	 */
	public abstract BigInteger getStartTime() throws In2sMCDProgramViolationException, In2sMCDSystemException;

	public abstract BigInteger getEndTime() throws In2sMCDProgramViolationException, In2sMCDSystemException;

	/**
	 * getState is the only method here that declares the general MCDException rather than an
	 * In2s-prefixed one.
	 */
	public abstract int getState() throws MCDException;

	public abstract MCDAccessKey getAccessKeyOfLocation() throws In2sMCDSystemException;

	public abstract MCDObject getParent();

}
