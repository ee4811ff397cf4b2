/*
 * Control primitive with the suppress-positive-response capability and flag. Here the setter
 * declares MCDException, unlike in MCDService.
 */
package asam.d;

public interface MCDStartCommunication extends MCDControlPrimitive {

	public abstract boolean hasSuppressPositiveResponseCapability();

	public abstract boolean isSuppressPositiveResponse();

	public abstract void setSuppressPositiveResponse(boolean suppress) throws MCDException;

}
