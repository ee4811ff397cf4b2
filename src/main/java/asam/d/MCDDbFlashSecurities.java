package asam.d;

public interface MCDDbFlashSecurities extends MCDNamedCollection {
}
