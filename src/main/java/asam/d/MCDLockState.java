/*
 * Abstract class that declares no lock states itself.
 */
package asam.d;

public abstract class MCDLockState {
}
