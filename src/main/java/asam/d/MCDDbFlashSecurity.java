package asam.d;

public interface MCDDbFlashSecurity extends MCDDbObject {
}
