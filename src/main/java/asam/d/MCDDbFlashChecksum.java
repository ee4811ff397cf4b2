package asam.d;

public interface MCDDbFlashChecksum extends MCDDbObject {
}
