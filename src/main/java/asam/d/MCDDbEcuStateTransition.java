package asam.d;

public interface MCDDbEcuStateTransition extends MCDDbObject {
}
