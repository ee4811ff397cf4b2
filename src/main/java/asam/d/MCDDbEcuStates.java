package asam.d;

public interface MCDDbEcuStates extends MCDNamedCollection {
}
