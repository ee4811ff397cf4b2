/*
 * Extends MCDVariantIdentification and adds no methods of its own.
 */
package asam.d;

public interface MCDVariantIdentificationAndSelection extends MCDVariantIdentification {
}
