package asam.d;

/**
 * Named collection with no typed lookups added by this interface.
 */
public interface MCDDbEcuStateCharts extends MCDNamedCollection {
}
