package asam.d;

public interface MCDDbFlashChecksums extends MCDNamedCollection {
	MCDDbFlashChecksum getItemByIndex(long index) throws MCDException;
}
