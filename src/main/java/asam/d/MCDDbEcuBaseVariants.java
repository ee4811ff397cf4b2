package asam.d;

public interface MCDDbEcuBaseVariants extends MCDNamedCollection {
}
