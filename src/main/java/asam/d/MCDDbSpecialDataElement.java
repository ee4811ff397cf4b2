package asam.d;

public interface MCDDbSpecialDataElement extends MCDDbObject {
}
