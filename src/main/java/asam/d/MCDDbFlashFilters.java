package asam.d;

public interface MCDDbFlashFilters extends MCDNamedCollection {
}
