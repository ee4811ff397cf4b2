/*
 * Named collection with no typed lookups added by this interface.
 */
package asam.d;

public interface MCDDbFaultMemories extends MCDNamedCollection {
}
