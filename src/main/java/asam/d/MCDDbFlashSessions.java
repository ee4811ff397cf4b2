package asam.d;

public interface MCDDbFlashSessions extends MCDNamedCollection {
}
