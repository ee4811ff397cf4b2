package asam.d;

public interface MCDDbProjectDescription extends MCDNamedObject {
}
