/*
 * Diagnostic service with a default result buffer size, a suppress-positive-response capability
 * check with a getter and setter, and a setter for an int runtime transmission mode.
 */
package asam.d;

public interface MCDService extends MCDDiagService {

	public abstract int getDefaultResultBufferSize();

	public abstract boolean hasSuppressPositiveResponseCapability();

	public abstract boolean isSuppressPositiveResponse();

	public abstract void setRuntimeTransmissionMode(int runtimeTransmissionMode) throws MCDException;

	public abstract void setSuppressPositiveResponse(boolean suppress);

}
