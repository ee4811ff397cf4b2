/*
 * Declares the same single getDefinitionModes getter as the clear and read primitives.
 */
package asam.d;

public interface MCDDbDynIdDefineComPrimitive extends MCDDbDiagComPrimitive {
	MCDDatatypeAsciiStrings getDefinitionModes();
}
