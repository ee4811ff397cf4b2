/*
 * Abstract class with no members, so it cannot be instantiated directly.
 */
package asam.d;

public abstract class MCDLocationType {
}
