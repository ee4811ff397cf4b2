/*
 * Abstract class with no members, so it declares no activity states itself.
 */
package asam.d;

public abstract class MCDActivityState {
}
