package asam.d;

public interface MCDDbEcuStateChart extends MCDDbObject {
}
