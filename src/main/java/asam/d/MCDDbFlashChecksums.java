package asam.d;

public interface MCDDbFlashChecksums extends MCDNamedCollection {
}
