package asam.d;

public interface MCDDbEcuStateTransitionActions extends MCDNamedCollection {
}
