/*
 * Abstract MCDException subtype that adds nothing to the two abstract getters.
 */
package asam.d;

public abstract class MCDParameterizationException extends MCDException {
}
