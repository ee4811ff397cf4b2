package asam.d;

public interface MCDDbFlashSession extends MCDDbObject {
	MCDDbFlashChecksums getChecksums();
	MCDDbFlashDataBlocks getDbDataBlocks();
	MCDDbFlashIdents getDbExpectedIdents();
	MCDDbFlashSecurities getDbSecurities();
}
