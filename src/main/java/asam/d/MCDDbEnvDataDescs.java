/*
 * Extends MCDNamedCollection and declares nothing more.
 */
package asam.d;

public interface MCDDbEnvDataDescs extends MCDNamedCollection {
}
