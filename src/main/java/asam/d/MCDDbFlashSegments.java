package asam.d;

public interface MCDDbFlashSegments extends MCDNamedCollection {
}
