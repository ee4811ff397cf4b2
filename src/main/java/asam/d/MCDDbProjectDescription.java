package asam.d;

public interface MCDDbProjectDescription extends MCDObject {
}
