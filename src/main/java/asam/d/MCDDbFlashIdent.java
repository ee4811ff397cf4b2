package asam.d;

public interface MCDDbFlashIdent extends MCDDbObject {
}
