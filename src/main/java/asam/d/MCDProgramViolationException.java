/*
 * Abstract MCDException subtype; getError and getObjectType stay abstract.
 */
package asam.d;

public abstract class MCDProgramViolationException extends MCDException {
}
