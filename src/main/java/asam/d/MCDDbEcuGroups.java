package asam.d;

/**
 * Named collection whose interface adds no typed lookup to MCDNamedCollection.
 */
public interface MCDDbEcuGroups extends MCDNamedCollection {
}
