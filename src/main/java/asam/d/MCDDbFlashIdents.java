package asam.d;

public interface MCDDbFlashIdents extends MCDNamedCollection {
}
