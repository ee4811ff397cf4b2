package asam.d;

/**
 * Base of the MCD-3D exceptions. Each subclass names its error and its object type.
 */
public abstract class MCDException extends RuntimeException {

	public abstract MCDError getError();

	public abstract int getObjectType();
}
