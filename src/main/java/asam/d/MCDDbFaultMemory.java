/*
 * Marker subtype of MCDDbObject with no methods of its own.
 */
package asam.d;

public interface MCDDbFaultMemory extends MCDDbObject {
}
