package asam.d;

public interface MCDDbEcuStateTransitions extends MCDNamedCollection {
}
