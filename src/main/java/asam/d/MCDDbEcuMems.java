package asam.d;

/**
 * A named collection that declares no members of its own.
 */
public interface MCDDbEcuMems extends MCDNamedCollection {
}
