/*
 * Named collection that declares no typed lookup of its own.
 */
package asam.d;

public interface MCDDbEnvDataConnectors extends MCDNamedCollection {
}
