/*
 * Database definition of one configuration item: its byte and bit position, its bit length, an int
 * data type code, its unit, interval, internal constraint, semantic and text table. The byte
 * position is a long while the bit position is an int.
 */
package asam.d;

public interface MCDDbConfigurationItem extends MCDDbObject {
	long getBitLength();

	int getBitPos();

	long getBytePos();

	int getDataType();

	MCDDbSpecialDataGroups getDbSDGs();

	MCDDbUnit getDbUnit();

	MCDConstraint getInternalConstraint();

	MCDInterval getInterval();

	String getSemantic();

	MCDTextTableElements getTextTableElements();

	boolean isComplex();
}
