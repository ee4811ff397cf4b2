/*
 * Its only addition is getDefinitionModes, returned as an MCDDatatypeAsciiStrings.
 */
package asam.d;

public interface MCDDbDynIdReadComPrimitive extends MCDDbDiagComPrimitive {
	MCDDatatypeAsciiStrings getDefinitionModes();
}
