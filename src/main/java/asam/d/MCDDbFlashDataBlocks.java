package asam.d;

public interface MCDDbFlashDataBlocks extends MCDNamedCollection {
	MCDDbFlashDataBlock getItemByIndex(long index) throws MCDException;
}
