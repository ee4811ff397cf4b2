/*
 * Marker MCDDbControlPrimitive subtype, which the identification-and-selection primitive extends
 * further.
 */
package asam.d;

public interface MCDDbVariantIdentification extends MCDDbControlPrimitive {
}
