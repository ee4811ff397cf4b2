package asam.d;

public interface MCDDbFlashDataBlock extends MCDDbObject {
}
