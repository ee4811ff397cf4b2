/*
 * Indexed collection of diagnostic communication primitives, looked up by a long index with no
 * declared exceptions.
 */
package asam.d;

public interface MCDWriteDiagComPrimitives extends MCDCollection {

	public abstract MCDDiagComPrimitive getItemByIndex(long index);

}
