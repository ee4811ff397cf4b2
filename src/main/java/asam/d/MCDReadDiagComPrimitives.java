package asam.d;

/**
 * Declares lookup by long index only; no name lookup or mutators are declared here.
 */
public interface MCDReadDiagComPrimitives extends MCDCollection {

	public abstract MCDDiagComPrimitive getItemByIndex(long index);

}
