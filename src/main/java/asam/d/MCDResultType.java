/*
 * Abstract class without constants or methods of its own.
 */
package asam.d;

public abstract class MCDResultType {
}
