/*
 * Declares one conversion hook that takes an untyped Object value and returns an untyped Object
 * result.
 */
package asam;

public interface I_CompuCode {

    public Object compute(Object value);
}
