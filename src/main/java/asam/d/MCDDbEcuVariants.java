package asam.d;

public interface MCDDbEcuVariants extends MCDNamedCollection {
}
