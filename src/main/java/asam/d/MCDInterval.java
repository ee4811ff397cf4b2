/*
 * An interval: lower and upper limit values, each with an int limit-type code.
 */
package asam.d;

public interface MCDInterval extends MCDObject {
	MCDValue getLowerLimit() throws MCDException;
	MCDValue getUpperLimit() throws MCDException;
	int getLowerLimitIntervalType() throws MCDException;
	int getUpperLimitIntervalType() throws MCDException;
}
