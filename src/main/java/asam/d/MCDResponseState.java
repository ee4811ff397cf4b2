/*
 * Abstract class with an empty body, declaring no response states.
 */
package asam.d;

public abstract class MCDResponseState {
}
