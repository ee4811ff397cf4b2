/*
 * Marker MCDControlPrimitive subtype, extended by the identification-and-selection interface.
 */
package asam.d;

public interface MCDVariantIdentification extends MCDControlPrimitive {
}
