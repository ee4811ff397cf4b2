package asam.d;

public interface MCDDbExternalAccessMethod extends MCDDbObject {
}
