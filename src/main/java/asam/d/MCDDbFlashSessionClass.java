/*
 * Marker MCDDbObject subtype with no methods of its own.
 */
package asam.d;

public interface MCDDbFlashSessionClass extends MCDDbObject {
}
