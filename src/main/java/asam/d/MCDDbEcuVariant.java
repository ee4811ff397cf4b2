package asam.d;

public interface MCDDbEcuVariant extends MCDDbEcu {
}
