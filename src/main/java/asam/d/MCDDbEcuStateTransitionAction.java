package asam.d;

public interface MCDDbEcuStateTransitionAction extends MCDDbObject {
}
