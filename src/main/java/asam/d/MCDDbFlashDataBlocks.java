package asam.d;

public interface MCDDbFlashDataBlocks extends MCDNamedCollection {
}
