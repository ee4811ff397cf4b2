package asam.d;

public interface MCDDbProjectDescription extends MCDObject {
	String getShortName();
	String getLongName();
	String getDescription();
}
