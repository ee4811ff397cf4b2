/*
 * Extends MCDDbVariantIdentification and adds no methods of its own.
 */
package asam.d;

public interface MCDDbVariantIdentificationAndSelection extends MCDDbVariantIdentification {
}
