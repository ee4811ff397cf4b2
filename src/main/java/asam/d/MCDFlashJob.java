package asam.d;

public interface MCDFlashJob extends MCDJob {
}
