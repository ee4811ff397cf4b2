package asam.d;

public interface MCDInterval extends MCDObject {
}
