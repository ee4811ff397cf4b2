package asam.d;

public interface MCDDbFlashData extends MCDDbObject {
	String getDataFileName() throws MCDException;
}
