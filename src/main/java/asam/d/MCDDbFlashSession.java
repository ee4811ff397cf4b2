package asam.d;

public interface MCDDbFlashSession extends MCDDbObject {
}
