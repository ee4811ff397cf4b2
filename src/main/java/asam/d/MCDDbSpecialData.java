/*
 * Extends MCDDbObject only and declares no methods.
 */
package asam.d;

public interface MCDDbSpecialData extends MCDDbObject {
}
