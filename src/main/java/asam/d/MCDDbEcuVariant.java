/*
 * An ECU variant that links back to its MCDDbEcuBaseVariant.
 */
package asam.d;

public interface MCDDbEcuVariant extends MCDDbEcu {
	MCDDbEcuBaseVariant getDbEcuBaseVariant();
}
