/*
 * Adds to MCDDbDiagComPrimitive one getter, getDefinitionModes, returning MCDDatatypeAsciiStrings.
 */
package asam.d;

public interface MCDDbDynIdClearComPrimitive extends MCDDbDiagComPrimitive {
	MCDDatatypeAsciiStrings getDefinitionModes();
}
