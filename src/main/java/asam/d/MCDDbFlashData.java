package asam.d;

public interface MCDDbFlashData extends MCDDbObject {
}
