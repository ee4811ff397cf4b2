/*
 * Abstract MCDException subtype with no members; getError and getObjectType remain abstract here.
 */
package asam.d;

public abstract class MCDCommunicationException extends MCDException {
}
