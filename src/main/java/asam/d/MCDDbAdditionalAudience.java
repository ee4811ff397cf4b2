/*
 * Marker interface over MCDDbObject with no members of its own.
 */
package asam.d;

public interface MCDDbAdditionalAudience extends MCDDbObject {
}
