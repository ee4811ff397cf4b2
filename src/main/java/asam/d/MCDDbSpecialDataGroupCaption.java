/*
 * Marker MCDDbObject subtype with an empty body.
 */
package asam.d;

public interface MCDDbSpecialDataGroupCaption extends MCDDbObject {
}
