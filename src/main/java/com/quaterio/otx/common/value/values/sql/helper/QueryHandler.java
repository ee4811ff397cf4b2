/*
 * Runs the statements built by QueryBuilder over one JDBC connection held in connectionObject.
 * createConnection has to succeed first: it opens a MySQL connection with auto-commit off. Every
 * handler except closeConnection throws SQLException while the field is null. Each write handler
 * creates a statement, executes the built text and then commits, while the two select handlers
 * return results grouped per column through getResult. The add-column and change-column handlers
 * run a second foreign-key step and, if it fails, issue an undo statement before rethrowing.
 */
package com.quaterio.otx.common.value.values.sql.helper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxGenericType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.value.values.sql.enumeration.ConstraintEnum;
import com.quaterio.otx.common.value.values.sql.enumeration.OtxSqlDataTypeEnum;
import com.quaterio.otx.common.value.values.sql.enumeration.OtxSqlOrderByEnum;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryHandler {

	private static final Logger logger = LoggerFactory.getLogger(QueryHandler.class);

	/**
	 * Shared by every handler; null until createConnection succeeds. Commits and the assignment of
	 * a new connection are done while holding this instance's lock.
	 */
	private Connection connectionObject = null;

	/**
	 * 
	 * @param tableName
	 *            : Name of the Table where the columns should be added
	 * @param columnName
	 *            : OtxString containing Name of the column that should be dropped
	 */
	private void executeDropColumn(OtxString tableName, OtxString columnName, Statement stmt) {

		// Undo step for alterTableAddColumnHandler. Failures are only logged, so the caller still
		// rethrows the original foreign-key error, and the drop is committed on its own.
		String alterTableDropColumnQuery = QueryBuilder.alterTableDropColumnQuery(tableName, columnName);
		try {
			// Executing the query for Dropping Column.
			stmt.execute(alterTableDropColumnQuery);
			synchronized (this) {
				connectionObject.commit();
			}

		} catch (SQLException e) {
			logger.error("SQL Exception while executing drop column query for Add Constraint failure", e);
		}
	}

	/**
	 * Null-tolerant and never throws, so it can run in catch and finally blocks without replacing
	 * the exception already in flight.
	 */
	private void closeStatement(Statement stmt) {
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException e) {
				logger.error("SQL Exception while closing statement", e);
			}
		}
	}

	/**
	 * Fills otxRows per column. It first appends one empty string list per result column, then for
	 * each row appends cell idx to list idx-1, turning JDBC's 1-based column index into the list's
	 * 0-based one. Example: 2 columns and 3 rows give two lists of three strings each. Both
	 * callers pass a new, empty otxRows, which keeps the list positions aligned with the columns.
	 */
	private OtxList<OtxList<OtxString>> getResult(ResultSet resultSet, OtxList<OtxList<OtxString>> otxRows, int columnCount) throws SQLException {
		try {

			// Fill the row with columns
			for (int idx = 1; idx <= columnCount; idx++) {
				otxRows.append(new OtxList<OtxString>(CoreTypes.String));
			}

			// Fill datastructure result with rows of data
			while (resultSet.next()) {
				for (int idx = 1; idx <= columnCount; idx++)
					otxRows.get(new OtxInteger(idx - 1)).append(new OtxString(resultSet.getString(idx)));

			}

		} catch (SQLException exception) {
			throw exception;
		}

		return otxRows;
	}

	/**
	 * Executes the caller's SQL text unchanged and commits. JDBC's executeUpdate rejects
	 * statements that return a result set, so SELECT text belongs in advancedSQLSelectHandler.
	 */
	public void advancedSQLQueryHandler(OtxString otxQuery) throws SQLException {
		if (connectionObject == null) {
			logger.debug("Connection Object not specified");
			throw new SQLException("Connection Object not specified");
		} else {
			try (Statement stmt = connectionObject.createStatement()) {
				stmt.executeUpdate(otxQuery.getValue());
				synchronized (this) {
					connectionObject.commit();
				}
			} catch (SQLException e) {
				logger.error("SQL Exception while executing Advanced SQL", e);
				throw e;
			}
		}
	}

	/**
	 * Runs the caller's SELECT text and returns its cells grouped per column. The result set is
	 * closed along with the statement at the end of the try. An OtxOutOfBoundsException while
	 * filling is only logged, and whatever getResult added so far is returned.
	 */
	public OtxList<OtxList<OtxString>> advancedSQLSelectHandler(OtxString otxQuery) throws SQLException {
		if (connectionObject == null) {
			logger.debug("Connection Object not specified");
			throw new SQLException();
		} else {
			// The outer list is typed as a generic list of strings, matching the per-column lists
			// that getResult appends.
			OtxGenericType type = OtxDataTypes.createGenericList(CoreTypes.String);
			OtxList<OtxList<OtxString>> result = new OtxList<OtxList<OtxString>>(type);
			try (Statement stmt = connectionObject.createStatement()) {
				ResultSet resultSet = stmt.executeQuery(otxQuery.getValue());

				ResultSetMetaData meta = resultSet.getMetaData();
				int columns = meta.getColumnCount();

				result = getResult(resultSet, result, columns);

			} catch (SQLException e) {
				logger.error("SQL Exception while executing Advanced SQL Select", e);
				throw e;
			} catch (OtxOutOfBoundsException e) {
				logger.error("TODO alexr", e);
			}

			return result;
		}
	}

	/**
	 * Adds all columns with one ALTER TABLE, then adds each foreign key in its own statement, then
	 * commits once. newCol copies the keys in map iteration order, so index i names the same
	 * column as constraints.get(i) and referenceColumns.get(i).
	 */
	public void alterTableAddColumnHandler(OtxString tableName, Map<OtxString, OtxSqlDataTypeEnum> columns, List<ConstraintEnum> constraints,
			List<OtxString> referenceColumns) throws SQLException {

		SQLException sqlExcp = null;
		Statement stmt = null;
		if (connectionObject == null) {
			logger.debug("Connection object is not specified");
			throw new SQLException("Connection object is not specified");
		}
		List<OtxString> newCol = new ArrayList<OtxString>();
		newCol.addAll(columns.keySet());
		OtxString columnName = null;
		try {
			stmt = connectionObject.createStatement();
			String alterTableAddColumnQuery = QueryBuilder.alterTableAddColumnQuery(tableName, columns, constraints);
			stmt.execute(alterTableAddColumnQuery);
		} catch (SQLException e) {
			// A failure of the first statement gets no undo step; the statement is closed here
			// because the finally below belongs only to the second try.
			sqlExcp = e;
			logger.error("SQL Exception while executing AlterTableAddColumn", sqlExcp);
			closeStatement(stmt);
			throw sqlExcp;
		}
		try {
			int i = 0;
			for (int j = constraints.size(); i < j; i++) {
				ConstraintEnum constraintEnum = constraints.get(i);
				if (constraintEnum != null && ConstraintEnum.FOREIGN_KEY.equals(constraintEnum)) {
					// columnName holds the last column attempted, so the catch knows which column
					// to drop.
					columnName = newCol.get(i);
					String alterTableAddConstraintsQuery = QueryBuilder.alterTableAddConstraintsQuery(tableName, columnName,
							referenceColumns.get(i));
					stmt.execute(alterTableAddConstraintsQuery);
				}
			}
			synchronized (this) {
				connectionObject.commit();
			}
		} catch (SQLException e) {
			// Only that one column is dropped. Columns added by the first statement, and keys
			// already added, remain.
			sqlExcp = e;
			logger.error("SQL Exception while adding Foreign key constrint for AlterTableAddColumn query", sqlExcp);

			// Remove the column whose constraint could not be added
			executeDropColumn(tableName, columnName, stmt);
			throw sqlExcp;
		} finally {
			closeStatement(stmt);
		}

	}

	/**
	 * Changes the column, then for FOREIGN_KEY adds a key referencing referenceTable, then
	 * commits. If the key step or the commit fails, the catch runs the CHANGE statement with the
	 * names swapped to restore the old name, then rethrows.
	 */
	public void alterTableChangeColumnHandler(OtxString tableName, OtxString oldColumnName, OtxString newColumnName, OtxSqlDataTypeEnum dataType,
			ConstraintEnum constraint, OtxString referenceTable) throws SQLException {

		SQLException sqlExcp = null;
		Statement stmt = null;
		if (connectionObject == null) {
			logger.debug("Connection object is not specified");
			throw new SQLException();
		}
		try {
			stmt = connectionObject.createStatement();
			String alterTableChangeColumnQuery = QueryBuilder.alterTableChangeColumnQuery(tableName, oldColumnName, newColumnName, dataType,
					constraint);
			// Executing AlterTableChange column query
			stmt.execute(alterTableChangeColumnQuery);

		} catch (SQLException e) {
			sqlExcp = e;
			logger.error("SQL Exception while executing AlterTableChangeColumn", sqlExcp);
			closeStatement(stmt);
			throw sqlExcp;
		}
		try {

			if (ConstraintEnum.FOREIGN_KEY.equals(constraint)) {
				// The key uses newColumnName because the column already carries that name after
				// the first statement.
				String alterTableAddConstraintsQuery = QueryBuilder.alterTableAddConstraintsQuery(tableName, newColumnName, referenceTable);
				stmt.execute(alterTableAddConstraintsQuery);
			}
			synchronized (this) {
				connectionObject.commit();
			}
		} catch (SQLException e) {
			sqlExcp = e;

			logger.error("SQL Exception while adding Foreign key constrint for AlterTableChangeColumn query", sqlExcp);
			// Revert the column change by renaming it back
			String alterTableChangeColumnQuery = QueryBuilder.alterTableChangeColumnQuery(tableName, newColumnName, oldColumnName, dataType,
					constraint);
			stmt.execute(alterTableChangeColumnQuery);
			throw sqlExcp;
		} finally {
			closeStatement(stmt);
		}

	}

	/**
	 * Runs alterTableDropColumnQuery and commits; the statement is closed by try-with-resources
	 * even when it fails.
	 */
	public void alterTableDropColumnHandler(OtxString tableName, OtxString columnName) throws SQLException {

		if (connectionObject == null) {
			logger.debug("Connection object is not specified");
			throw new SQLException("Connection object is not specified");
		} else {
			try (Statement stmt = connectionObject.createStatement()) {
				String alterTableDropColumnQuery = QueryBuilder.alterTableDropColumnQuery(tableName, columnName);
				stmt.executeUpdate(alterTableDropColumnQuery);

				synchronized (this) {
					connectionObject.commit();
				}

			} catch (SQLException e) {
				logger.error("SQL Exception while executing AlterTableDropColumn", e);
				throw e;
			}
		}
	}

	/**
	 * Closes the connection if one was opened. The field is not reset to null, so a new
	 * createConnection is needed before further use.
	 */
	public synchronized void closeConnection() throws SQLException {

		try {
			if (connectionObject != null) {
				connectionObject.close();
			}
		} catch (SQLException e) {
			logger.error("MySQL Connection Not Closed", e);
			throw e;

		}

	}

	public void createConnection(OtxString serverName, OtxString port, OtxString dataBase, OtxString username, OtxString password)
			throws SQLException {

		StringBuilder url = new StringBuilder();
		url.append("jdbc:mysql");
		url.append("://");
		url.append(serverName.getValue());
		url.append(":");
		url.append(port.getValue());
		url.append("/");
		url.append(dataBase.getValue());

		try {
			// Loads the MySQL driver class for DriverManager. A missing driver is rethrown as
			// SQLException, so callers handle one exception type.
			Class.forName("com.mysql.jdbc.Driver");
			synchronized (this) {
				connectionObject = DriverManager.getConnection(url.toString(), username.getValue(), password.getValue());
				// With auto-commit off, nothing is committed until a handler calls commit after
				// its statement.
				connectionObject.setAutoCommit(false);
			}
		} catch (SQLException e) {
			logger.error("MySQL Connection Not Established", e);
			throw e;
		} catch (ClassNotFoundException e) {
			logger.error("Class Not Found", e);
			throw new SQLException("Class Not Found", e);
		}
	}

	/**
	 * The foreign keys are declared inside the CREATE statement itself, so there is no second step
	 * or undo as in the ALTER handlers.
	 */
	public void createTableHandler(OtxString tableName, Map<OtxString, OtxSqlDataTypeEnum> tableColumn, List<ConstraintEnum> columnConstraint,
			List<OtxString> referenceColumns) throws SQLException {

		if (connectionObject == null) {
			logger.debug("Connection Object not specified");
			throw new SQLException();
		} else {
			try (Statement stmt = connectionObject.createStatement()) {
				String createTableQuery = QueryBuilder.createTableQuery(tableName, tableColumn, columnConstraint, referenceColumns);
				stmt.executeUpdate(createTableQuery);
				synchronized (this) {
					connectionObject.commit();
				}

			} catch (SQLException e) {
				logger.error("SQL Exception while executing Create Table", e);
				throw e;
			}
		}
	}

	/**
	 * whereClause must be non-null, because deleteFromQuery always writes WHERE.
	 */
	public void deleteFromHandler(OtxString tableName, OtxString whereClause) throws SQLException {

		if (connectionObject == null) {
			logger.debug("Connection Object not specified");
			throw new SQLException();
		} else {
			try (Statement stmt = connectionObject.createStatement()) {

				String deleteFromQuery = QueryBuilder.deleteFromQuery(tableName, whereClause);
				stmt.executeUpdate(deleteFromQuery);
				synchronized (this) {
					connectionObject.commit();
				}
			} catch (SQLException e) {
				logger.error("SQL Exception while executing Delete From", e);
				throw e;
			}
		}
	}

	/**
	 * Runs dropDatabaseQuery on the current connection and commits.
	 */
	public void dropDatabaseHandler(OtxString databaseName) throws SQLException {

		if (connectionObject == null) {
			logger.debug("Connection not specified");
			throw new SQLException();
		} else {
			try (Statement stmt = connectionObject.createStatement()) {

				String dropDatabaseQuery = QueryBuilder.dropDatabaseQuery(databaseName);

				stmt.executeUpdate(dropDatabaseQuery);
				synchronized (this) {
					connectionObject.commit();
				}
			} catch (SQLException e) {
				logger.error("SQL Exception while executing Drop Database", e);
				throw e;
			}
		}
	}

	/**
	 * Runs dropTableQuery and commits; a failure is logged and rethrown.
	 */
	public void dropTableHandler(OtxString tableName) throws SQLException {

		if (connectionObject == null) {
			logger.debug("Connection not specified");
			throw new SQLException("Connection not specified");
		} else {
			try (Statement stmt = connectionObject.createStatement()) {
				String dropTableQuery = QueryBuilder.dropTableQuery(tableName);
				stmt.executeUpdate(dropTableQuery);

				synchronized (this) {
					connectionObject.commit();
				}

			} catch (SQLException e) {
				logger.error("SQL Exception while executing Drop table", e);
				throw e;
			}
		}
	}

	/**
	 * Values reach the statement verbatim; insertIntoQuery does no quoting.
	 */
	public void insertIntoHandler(OtxString tableName, Map<OtxString, OtxString> values) throws SQLException {

		if (connectionObject == null) {
			logger.debug("connection not specified");
			throw new SQLException();
		} else {
			try (Statement stmt = connectionObject.createStatement()) {
				String insertIntoQuery = QueryBuilder.insertIntoQuery(tableName, values);

				stmt.executeUpdate(insertIntoQuery);

				synchronized (this) {
					connectionObject.commit();
				}

			} catch (SQLException e) {
				logger.error("SQL Exception while executing Insert Into", e);
				throw e;
			}
		}
	}

	/**
	 * Builds the SELECT from its parts and returns one list per selected column, in the order of
	 * columns, each holding one string per row. A null whereClause or orderBy leaves that clause
	 * out. Like advancedSQLSelectHandler, an OtxOutOfBoundsException is only logged and the partly
	 * filled result is returned.
	 */
	public OtxList<OtxList<OtxString>> selectHandler(OtxString tableName, OtxBoolean distinct, OtxString whereClause, OtxSqlOrderByEnum orderBy,
			List<OtxString> columns) throws SQLException {
		if (connectionObject == null) {
			logger.debug("Connection Object not specified");
			throw new SQLException();
		}
		OtxGenericType type = OtxDataTypes.createGenericList(CoreTypes.String);
		OtxList<OtxList<OtxString>> otxRows = new OtxList<OtxList<OtxString>>(type);
		try (Statement stmt = connectionObject.createStatement()) {
			String query = QueryBuilder.selectQuery(tableName, distinct, whereClause, orderBy, columns);
			ResultSet resultSet = stmt.executeQuery(query);

			ResultSetMetaData meta = resultSet.getMetaData();
			int columnsCount = meta.getColumnCount();

			// Fill datastructure result with rows of data
			otxRows = getResult(resultSet, otxRows, columnsCount);

		} catch (SQLException e) {
			logger.error("SQL Exception while executing Select", e);
			throw e;
		} catch (OtxOutOfBoundsException e) {
			logger.error("TODO alexr", e);
		}

		return otxRows;
	}

	/**
	 * Runs truncateTableQuery and commits.
	 */
	public void truncateTableHandler(OtxString tableName) throws SQLException {

		if (connectionObject == null) {
			logger.debug("Connection not specified");
			throw new SQLException();
		} else {
			try (Statement stmt = connectionObject.createStatement()) {
				String truncateTableQuery = QueryBuilder.truncateTableQuery(tableName);
				stmt.executeUpdate(truncateTableQuery);
				synchronized (this) {
					connectionObject.commit();
				}
			} catch (SQLException e) {
				logger.error("SQL Exception while executing Truncate table", e);
				throw e;
			}
		}
	}

	/**
	 * Runs updateQuery and commits; whereClause must be non-null because WHERE is always written.
	 */
	public void updateHandler(OtxString tableName, Map<OtxString, OtxString> values, OtxString whereClause) throws SQLException {
		if (connectionObject == null) {
			logger.debug("Connection Object not specified");
			throw new SQLException();
		} else {
			try (Statement stmt = connectionObject.createStatement()) {
				String updateQuery = QueryBuilder.updateQuery(tableName, values, whereClause);
				stmt.executeUpdate(updateQuery);
				synchronized (this) {
					connectionObject.commit();
				}
			} catch (SQLException e) {
				logger.error("SQL Exception while executing Update", e);
				throw e;
			}
		}

	}
}
