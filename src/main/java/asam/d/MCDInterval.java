package asam.d;

public interface MCDInterval extends MCDObject {
	MCDValue getLowerLimit() throws MCDException;
	MCDValue getUpperLimit() throws MCDException;
}
