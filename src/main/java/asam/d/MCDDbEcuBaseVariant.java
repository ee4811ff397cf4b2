/*
 * ECU base variant that also lists its ECU variants.
 */
package asam.d;

public interface MCDDbEcuBaseVariant extends MCDDbEcu {
	MCDDbEcuVariants getDbEcuVariants();
}
