/*
 * Builds SQL statement strings from OtxString names and values by plain concatenation, with no
 * quoting or escaping, so every name, value and WHERE text is inserted exactly as given. Each
 * static method returns one statement ending in a semicolon, and QueryHandler executes these
 * strings on its connection. Column types come from OtxSqlDataTypeEnum through the same
 * five-branch mapping in the add, change and create builders, and constraint text comes from
 * ConstraintEnum.toOtxString. In the multi-column builders, each column entry is paired with the
 * constraint and reference lists by its position in the map's iteration order.
 */
package com.quaterio.otx.common.value.values.sql.helper;

import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.sql.enumeration.ConstraintEnum;
import com.quaterio.otx.common.value.values.sql.enumeration.OtxSqlDataTypeEnum;
import com.quaterio.otx.common.value.values.sql.enumeration.OtxSqlOrderByEnum;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class QueryBuilder {

	/**
	 * Builds one ALTER TABLE ... ADD ( ... ) statement for every entry of columns. Example: table
	 * t, columns {a: STRING, b: INTEGER} and no constraints give "ALTER TABLE t ADD ( a
	 * varchar(50),b int(10) ) ;".
	 */
	public static String alterTableAddColumnQuery(OtxString tableName, Map<OtxString, OtxSqlDataTypeEnum> columns,
			List<ConstraintEnum> constraints) {

		StringBuilder columnSpecification = new StringBuilder();
		int count = 0;
		// count advances with the iterator, so it always equals the position of the current entry,
		// which is how constraints.get(count) finds that column's constraint.
		for (Iterator<Entry<OtxString, OtxSqlDataTypeEnum>> iter = columns.entrySet().iterator(); iter.hasNext(); count++) {
			Entry<OtxString, OtxSqlDataTypeEnum> e = iter.next();

			columnSpecification.append(e.getKey().getValue());
			columnSpecification.append(" ");

			// A type matching none of these branches, null included, appends no type text, leaving
			// just the name and a space.
			if (e.getValue() == OtxSqlDataTypeEnum.STRING)
				columnSpecification.append("varchar(50)");

			else if (e.getValue() == OtxSqlDataTypeEnum.INTEGER)
				columnSpecification.append("int(10)");

			else if (e.getValue() == OtxSqlDataTypeEnum.BIT)
				columnSpecification.append("bit(8)");

			else if (e.getValue() == OtxSqlDataTypeEnum.DOUBLE)
				columnSpecification.append("double");

			else if (e.getValue() == OtxSqlDataTypeEnum.DATE_TIME)
				columnSpecification.append("TIMESTAMP");

			// An empty list means no column gets constraint text. A non-empty list must hold a
			// non-null entry for every column, or get(count) throws IndexOutOfBoundsException.
			if (!constraints.isEmpty()) {

				ConstraintEnum cnstr = constraints.get(count);

				columnSpecification.append(" ");

				// FOREIGN_KEY adds nothing here; alterTableAddColumnHandler adds such keys
				// afterwards, one alterTableAddConstraintsQuery statement per column.
				if (!ConstraintEnum.FOREIGN_KEY.equals(cnstr)) {
					columnSpecification.append(cnstr.toOtxString());
				}
			}
			// The comma goes only between entries, so no separator is left before the closing
			// parenthesis.
			if (iter.hasNext()) {
				columnSpecification.append(",");
			}
		}

		StringBuilder query = new StringBuilder();
		query.append("ALTER TABLE");
		query.append(" ");
		query.append(tableName.getValue());
		query.append(" ");
		query.append("ADD");
		query.append(" ");
		query.append("(");
		query.append(" ");
		query.append(columnSpecification);
		query.append(" ");
		query.append(")");
		query.append(" ");
		query.append(";");

		return query.toString();
	}

	/**
	 * Example: t, c and r give "ALTER TABLE t ADD CONSTRAINT Foreign Key( c) REFERENCES r;". The
	 * constraint gets no explicit name, and referenceTable is appended verbatim after REFERENCES.
	 */
	public static String alterTableAddConstraintsQuery(OtxString tableName, OtxString columnName, OtxString referenceTable) {
		StringBuilder query = new StringBuilder();
		query.append("ALTER TABLE ");
		query.append(tableName.getValue());
		query.append(" ");
		query.append("ADD CONSTRAINT ");
		query.append("Foreign Key( ");
		query.append(columnName.getValue());
		query.append(") ");
		query.append("REFERENCES ");
		query.append(referenceTable.getValue());
		query.append(";");

		return query.toString();
	}

	/**
	 * Renames and retypes one column in a single statement. Example: t, a, b, STRING and a null
	 * constraint give "ALTER TABLE t CHANGE a b varchar(50) ;".
	 */
	public static String alterTableChangeColumnQuery(OtxString tableName, OtxString oldColumnName, OtxString newColumnName,
			OtxSqlDataTypeEnum dataType, ConstraintEnum constraint) {
		StringBuilder columnSpecification = new StringBuilder();
		columnSpecification.append(oldColumnName.getValue());
		columnSpecification.append(" ");
		columnSpecification.append(newColumnName.getValue());
		columnSpecification.append(" ");

		// Same type mapping as the add and create builders; a new data type has to be added to all
		// three.
		if (dataType == OtxSqlDataTypeEnum.STRING)
			columnSpecification.append("varchar(50)");

		else if (dataType == OtxSqlDataTypeEnum.INTEGER)
			columnSpecification.append("int(10)");

		else if (dataType == OtxSqlDataTypeEnum.BIT)
			columnSpecification.append("bit(8)");

		else if (dataType == OtxSqlDataTypeEnum.DOUBLE)
			columnSpecification.append("double");

		else if (dataType == OtxSqlDataTypeEnum.DATE_TIME)
			columnSpecification.append("TIMESTAMP");

		columnSpecification.append(" ");

		// A null constraint and FOREIGN_KEY both add nothing. alterTableChangeColumnHandler
		// attaches the foreign key in a separate statement, and it calls this builder with the two
		// names swapped to rename the column back.
		if (constraint != null && !ConstraintEnum.FOREIGN_KEY.equals(constraint)) {
			columnSpecification.append(constraint.toOtxString());
		}

		StringBuilder query = new StringBuilder();
		query.append("ALTER TABLE");
		query.append(" ");
		query.append(tableName.getValue());
		query.append(" ");
		query.append("CHANGE");
		query.append(" ");
		query.append(columnSpecification);
		query.append(";");

		return query.toString();
	}

	/**
	 * Example: t and c give "ALTER TABLE t DROP COLUMN c;". QueryHandler also runs it to remove a
	 * column whose foreign key could not be added.
	 */
	public static String alterTableDropColumnQuery(OtxString tableName, OtxString columnName) {
		StringBuilder query = new StringBuilder();
		query.append("ALTER TABLE ");
		query.append(tableName.getValue());
		query.append(" ");
		query.append("DROP COLUMN ");
		query.append(columnName.getValue());
		query.append(";");
		return query.toString();
	}

	/**
	 * Builds CREATE TABLE with one specification per column. constraints needs a non-null entry
	 * for every column, by iteration position. referenceColumns is read only at positions whose
	 * constraint is FOREIGN_KEY.
	 */
	public static String createTableQuery(OtxString tableName, Map<OtxString, OtxSqlDataTypeEnum> columns,
			List<ConstraintEnum> constraints, List<OtxString> referenceColumns) {
		StringBuilder columnSpecification = new StringBuilder();
		int count = 0;
		for (Iterator<Entry<OtxString, OtxSqlDataTypeEnum>> iter = columns.entrySet().iterator(); iter.hasNext(); count++) {
			Entry<OtxString, OtxSqlDataTypeEnum> e = iter.next();

			OtxString columnName = e.getKey();
			columnSpecification.append(columnName.getValue());
			columnSpecification.append(" ");

			if (e.getValue() == OtxSqlDataTypeEnum.STRING)
				columnSpecification.append("varchar(50)");

			else if (e.getValue() == OtxSqlDataTypeEnum.INTEGER)
				columnSpecification.append("int(10)");

			else if (e.getValue() == OtxSqlDataTypeEnum.BIT)
				columnSpecification.append("bit(8)");

			else if (e.getValue() == OtxSqlDataTypeEnum.DOUBLE)
				columnSpecification.append("double");

			else if (e.getValue() == OtxSqlDataTypeEnum.DATE_TIME)
				columnSpecification.append("TIMESTAMP");

			// There is no emptiness check here, so an empty or short constraints list throws
			// IndexOutOfBoundsException.
			ConstraintEnum cnstr = constraints.get(count);

			columnSpecification.append(" ");

			// A foreign key becomes its own table element after the column. With column c, type
			// INTEGER and reference r, the entry is "c int(10) ," then the FOREIGN_KEY toOtxString
			// text, then " (c) REFERENCES r". Other constraints are written inline after the type.
			if (ConstraintEnum.FOREIGN_KEY.equals(cnstr)) {
				columnSpecification.append(",");
				columnSpecification.append(cnstr.toOtxString());
				columnSpecification.append(" ");
				columnSpecification.append("(");
				columnSpecification.append(columnName.getValue());
				columnSpecification.append(")");
				columnSpecification.append(" ");
				columnSpecification.append("REFERENCES");
				columnSpecification.append(" ");
				columnSpecification.append(referenceColumns.get(count).getValue());
			} else {
				columnSpecification.append(cnstr.toOtxString());
			}
			// The comma goes only between entries; the foreign-key branch adds its own comma
			// before the key element.
			if (iter.hasNext()) {
				columnSpecification.append(",");
			}

		}

		// Example: {a: STRING} with constraint text X gives "CREATE TABLE t (a varchar(50) X );".
		StringBuilder query = new StringBuilder();
		query.append("CREATE TABLE");
		query.append(" ");
		query.append(tableName.getValue());
		query.append(" ");
		query.append("(");
		query.append(columnSpecification);
		query.append(" ");
		query.append(")");
		query.append(";");

		return query.toString();
	}

	/**
	 * WHERE is always written, so whereClause must be non-null. Example: t and id=3 give "DELETE
	 * FROM t WHERE id=3;".
	 */
	public static String deleteFromQuery(OtxString tableName, OtxString whereClause) {
		StringBuilder query = new StringBuilder();
		query.append("DELETE FROM ");
		query.append(tableName.getValue());
		query.append(" ");
		query.append("WHERE ");
		query.append(whereClause.getValue());
		query.append(";");

		return query.toString();
	}

	/**
	 * Example: db gives "DROP DATABASE db;".
	 */
	public static String dropDatabaseQuery(OtxString databaseName) {
		StringBuilder query = new StringBuilder();
		query.append("DROP DATABASE ");
		query.append(databaseName.getValue());
		query.append(";");
		return query.toString();
	}

	/**
	 * Example: t gives "DROP TABLE t;".
	 */
	public static String dropTableQuery(OtxString tableName) {
		StringBuilder query = new StringBuilder();
		query.append("DROP TABLE ");
		query.append(tableName.getValue());
		query.append(";");

		return query.toString();
	}

	/**
	 * The map keys form the column list and the map values form the value list. Both keep the same
	 * iteration order, and values go in verbatim, so string literals must already carry their
	 * quotes. Example: {a: 1, b: 'x'} into t gives "INSERT INTO t ( a ,b ) VALUES ( 1 ,'x' );". An
	 * empty map gives "INSERT INTO t ( ) VALUES ( );".
	 */
	public static String insertIntoQuery(OtxString tableName, Map<OtxString, OtxString> values) {
		StringBuilder columnValue = new StringBuilder();
		StringBuilder column = new StringBuilder();
		// Both builders grow in the same pass, so column k always pairs with value k.
		for (Iterator<Entry<OtxString, OtxString>> it = values.entrySet().iterator(); it.hasNext();) {
			Entry<OtxString, OtxString> entry = it.next();
			column.append(entry.getKey().getValue());
			columnValue.append(entry.getValue().getValue());
			columnValue.append(" ");
			column.append(" ");
			if (it.hasNext()) {
				columnValue.append(",");
				column.append(",");
			}
		}
		StringBuilder query = new StringBuilder();
		query.append("INSERT INTO");
		query.append(" ");
		query.append(tableName.getValue());
		query.append(" ");
		query.append("(");
		query.append(" ");
		query.append(column);
		query.append(")");
		query.append(" ");
		query.append("VALUES");
		query.append(" ");
		query.append("(");
		query.append(" ");
		query.append(columnValue);
		query.append(")");
		query.append(";");

		return query.toString();
	}

	/**
	 * distinct must be non-null, while a null whereClause or orderBy leaves that clause out.
	 * columns must be non-empty: it supplies the select list and, when ordering, the sort column.
	 */
	public static String selectQuery(OtxString tableName, OtxBoolean distinct, OtxString whereClause, OtxSqlOrderByEnum orderBy,
			List<OtxString> columns) {

		StringBuilder columnList = new StringBuilder();
		// Each name is followed by a space, which also separates the last name from FROM.
		for (Iterator<OtxString> it = columns.iterator(); it.hasNext();) {
			columnList.append(it.next().getValue());
			columnList.append(" ");
			if (it.hasNext()) {
				columnList.append(",");
			}
		}

		StringBuilder query = new StringBuilder();
		query.append("SELECT ");
		query.append(" ");

		if (distinct.getValue()) {
			query.append("DISTINCT");
			query.append(" ");
		}
		// Example: columns [a, b], distinct true, where x=1 and no order give "SELECT  DISTINCT a
		// ,b FROM t WHERE x=1 ;".
		query.append(columnList);
		query.append("FROM");
		query.append(" ");
		query.append(tableName.getValue());
		query.append(" ");
		if (whereClause != null) {
			query.append("WHERE");
			query.append(" ");
			query.append(whereClause.getValue());
			query.append(" ");
		}

		// Results are ordered by the first selected column
		if (orderBy != null) {
			query.append("ORDER BY");
			query.append(" ");
			query.append(columns.get(0).getValue());
			query.append(" ");
			// The direction text comes from orderBy.toOtxString.
			query.append(orderBy.toOtxString());
		}

		query.append(";");
		return query.toString();

	}

	/**
	 * Example: t gives "TRUNCATE TABLE t;".
	 */
	public static String truncateTableQuery(OtxString tableName) {
		StringBuilder query = new StringBuilder();
		query.append("TRUNCATE TABLE ");
		query.append(tableName.getValue());
		query.append(";");

		return query.toString();

	}

	/**
	 * Builds key=value pairs with the values inserted verbatim; WHERE is always written, so
	 * whereClause is required. Example: {a: 1} on t with id=3 gives "UPDATE t SET a=1  WHERE
	 * id=3;".
	 */
	public static String updateQuery(OtxString tableName, Map<OtxString, OtxString> values, OtxString whereClause) {
		StringBuilder keyValue = new StringBuilder();
		for (Iterator<Entry<OtxString, OtxString>> it = values.entrySet().iterator(); it.hasNext();) {
			Entry<OtxString, OtxString> entry = it.next();
			keyValue.append(entry.getKey().getValue());
			keyValue.append("=");
			keyValue.append(entry.getValue().getValue());
			keyValue.append(" ");
			if (it.hasNext()) {
				keyValue.append(",");
			}
		}
		StringBuilder query = new StringBuilder();
		query.append("UPDATE");
		query.append(" ");
		query.append(tableName.getValue());
		query.append(" ");
		query.append("SET");
		query.append(" ");
		query.append(keyValue);
		query.append(" ");
		query.append("WHERE");
		query.append(" ");
		query.append(whereClause.getValue());
		query.append(";");

		return query.toString();
	}
}
