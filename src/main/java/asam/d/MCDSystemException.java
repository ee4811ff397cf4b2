/*
 * Abstract MCDException subtype that adds no members.
 */
package asam.d;

public abstract class MCDSystemException extends MCDException {
}
