/*
 * Extends MCDDbObject only and declares no methods of its own.
 */
package asam.d;

public interface MCDDbCodeInformation extends MCDDbObject {
}
