package asam.d;

public interface MCDDbFlashFilter extends MCDDbObject {
}
