package asam.d;

public interface MCDDbPhysicalDimension extends MCDDbObject {
}
