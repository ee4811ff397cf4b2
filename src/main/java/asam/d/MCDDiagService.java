package asam.d;

public interface MCDDiagService extends MCDDiagComPrimitive {
}
