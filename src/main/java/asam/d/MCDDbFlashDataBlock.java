package asam.d;

public interface MCDDbFlashDataBlock extends MCDDbObject {
	String getDataBlockType() throws MCDException;
	MCDDbFlashSegments getDbFlashSegments() throws MCDException;
	MCDDbFlashData getDbFlashData() throws MCDException;
}
