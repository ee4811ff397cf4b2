/*
 * Named collection with no members added here.
 */
package asam.d;

public interface MCDDbFlashSessionClasses extends MCDNamedCollection {
}
