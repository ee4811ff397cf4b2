/*
 * Exposes SQL operations as an OTX value by delegating each call to its own QueryHandler, which
 * holds the connection and builds the statements. Every operation catches SQLException, logs it,
 * and throws an OtxSqlException whose text is the localized SQLException message plus the driver's
 * message. connectToDatabase opens the connection and registers a listener that closes it when the
 * event provider disposes, so calls in between run against that connection. The OtxValue
 * comparison and conversion methods return null.
 */
package com.quaterio.otx.common.value.values.sql;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.OtxEventListener;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.sql.enumeration.ConstraintEnum;
import com.quaterio.otx.common.value.values.sql.enumeration.OtxSqlDataTypeEnum;
import com.quaterio.otx.common.value.values.sql.enumeration.OtxSqlOrderByEnum;
import com.quaterio.otx.common.value.values.sql.exception.OtxSqlException;
import com.quaterio.otx.common.value.values.sql.helper.QueryHandler;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class OtxDatabase implements OtxValue {

	/**
	 * Shared by all instances; every failure is logged here before it is rethrown.
	 */
	static final Logger logger = LoggerFactory.getLogger(OtxDatabase.class);
	/**
	 * One handler per database object; all methods below act on this handler and its connection,
	 * so instances do not share a connection.
	 */
	QueryHandler queryHandler = new QueryHandler();

	/**
	 * Returns the rows produced by the handler for an arbitrary query as lists of strings; result
	 * stays null only until the handler returns, since a failure throws instead.
	 */
	public OtxList<OtxList<OtxString>> advanceSelect(OtxString query) {

		OtxList<OtxList<OtxString>> result = null;
		try {
			result = queryHandler.advancedSQLSelectHandler(query);
		} catch (SQLException e) {

			// The message becomes the bundle text, a CRLF line break, then the driver's localized
			// text, e.g. the SQLException message, a newline, and the database's own error; the
			// same pattern repeats in every method below.
			String errorMessage = " \r\n" + e.getLocalizedMessage();
			logger.error(I18NSql.SQLException, e);
			throw new OtxSqlException(I18NSql.SQLException + errorMessage);
		}
		return result;
	}

	/**
	 * Runs the same handler as advanceSelect but discards the returned rows, so only the errors
	 * reach the caller.
	 */
	public void advanceSelectQuery(OtxString query) {

		try {
			queryHandler.advancedSQLSelectHandler(query);
		} catch (SQLException e) {

			String errorMessage = " \r\n" + e.getLocalizedMessage();
			logger.error(I18NSql.SQLException, e);
			throw new OtxSqlException(I18NSql.SQLException + errorMessage);
		}
	}

	/**
	 * Goes through the handler's non-select path, for statements that change data or schema rather
	 * than return rows.
	 */
	public void advanceSqlQuery(OtxString query) {

		try {
			queryHandler.advancedSQLQueryHandler(query);
		} catch (SQLException e) {

			String errorMessage = " \r\n" + e.getLocalizedMessage();
			logger.error(I18NSql.SQLException, e);
			throw new OtxSqlException(I18NSql.SQLException + errorMessage);
		}
	}

	/**
	 * Columns map each name to an SQL type enum; constraints and extra are passed on unchanged for
	 * the handler to combine.
	 */
	public void alterTableAddColumn(final OtxString tableName, final Map<OtxString, OtxSqlDataTypeEnum> columns,
			final List<ConstraintEnum> constraints, final List<OtxString> extra) {
		try {
			queryHandler.alterTableAddColumnHandler(tableName, columns, constraints, extra);
		} catch (SQLException e) {
			String errorMessage = " \r\n" + e.getLocalizedMessage();
			logger.error(I18NSql.SQLException, e);
			throw new OtxSqlException(I18NSql.SQLException + errorMessage);
		}
	}

	/**
	 * Renames and retypes one column in a single call, passing one constraint and one extra
	 * clause.
	 */
	public void alterTableChangeColumn(final OtxString tableName, final OtxString oldColumnName,
			final OtxString newColumnName, final OtxSqlDataTypeEnum dataType, final ConstraintEnum constraints,
			final OtxString extra) {

		try {
			queryHandler.alterTableChangeColumnHandler(tableName, oldColumnName, newColumnName, dataType, constraints,
					extra);
		} catch (SQLException e) {

			String errorMessage = " \r\n" + e.getLocalizedMessage();
			logger.error(I18NSql.SQLException, e);
			throw new OtxSqlException(I18NSql.SQLException + errorMessage);
		}
	}

	public void alterTableDropColumn(final OtxString tableName, final OtxString columnName) {

		try {
			queryHandler.alterTableDropColumnHandler(tableName, columnName);
		} catch (SQLException e) {
			String errorMessage = " \r\n" + e.getLocalizedMessage();
			logger.error(I18NSql.SQLException, e);
			throw new OtxSqlException(I18NSql.SQLException + errorMessage);
		}
	}

	/**
	 * Closes the handler's connection directly; the dispose listener registered in
	 * connectToDatabase may later close it again.
	 */
	public void closeConnection() {

		try {
			queryHandler.closeConnection();
		} catch (SQLException e) {

			String errorMessage = " \r\n" + e.getLocalizedMessage();
			logger.error(I18NSql.SQLException, e);
			throw new OtxSqlException(I18NSql.SQLException + errorMessage);
		}
	}

	/**
	 * The listener is added only after the connection succeeds, so a failed connect leaves nothing
	 * registered on the provider.
	 */
	public void connectToDatabase(final OtxString host, final OtxString port, final OtxString username,
			final OtxString password, final OtxString database, OtxEventProvider eventProvider) {

		try {
			// Arguments are reordered here to the handler's order, with database before username
			// and password; keep both orders aligned when changing either signature.
			queryHandler.createConnection(host, port, database, username, password);
		} catch (SQLException e) {

			String errorMessage = " \r\n" + e.getLocalizedMessage();
			logger.error(I18NSql.SQLException, e);
			throw new OtxSqlException(I18NSql.SQLException + errorMessage);
		}

		// On dispose the connection is closed, and any SQLException is only logged, because
		// dispose cannot throw a checked exception.
		eventProvider.addOtxEventListener(new OtxEventListener() {
			@Override
			public void dispose() {
				try {
					queryHandler.closeConnection();
				} catch (SQLException e) {
					logger.error(I18NSql.SQLException, e);
				}
			}
		});
	}

	/**
	 * Same argument shape as alterTableAddColumn, so one column map can serve both creating and
	 * extending a table.
	 */
	public void createTable(final OtxString tableName, final Map<OtxString, OtxSqlDataTypeEnum> columns,
			final List<ConstraintEnum> constraints, final List<OtxString> extra) {

		try {
			queryHandler.createTableHandler(tableName, columns, constraints, extra);
		} catch (SQLException e) {

			String errorMessage = " \r\n" + e.getLocalizedMessage();
			logger.error(I18NSql.SQLException, e);
			throw new OtxSqlException(I18NSql.SQLException + errorMessage);
		}
	}

	/**
	 * The where condition is passed as given to the handler.
	 */
	public void deleteFrom(final OtxString tableName, final OtxString whereCondition) {

		try {
			queryHandler.deleteFromHandler(tableName, whereCondition);
		} catch (SQLException e) {

			String errorMessage = " \r\n" + e.getLocalizedMessage();
			logger.error(I18NSql.SQLException, e);
			throw new OtxSqlException(I18NSql.SQLException + errorMessage);
		}
	}

	/**
	 * Acts on the named database, which need not be the one connected to.
	 */
	public void dropDataBase(final OtxString databaseName) {

		try {
			queryHandler.dropDatabaseHandler(databaseName);
		} catch (SQLException e) {

			String errorMessage = " \r\n" + e.getLocalizedMessage();
			logger.error(I18NSql.SQLException, e);
			throw new OtxSqlException(I18NSql.SQLException + errorMessage);
		}
	}

	/**
	 * Removes the table itself, while truncateTable below keeps the table and clears its rows.
	 */
	public void dropTable(final OtxString tableName) {

		try {
			queryHandler.dropTableHandler(tableName);
		} catch (SQLException e) {

			String errorMessage = " \r\n" + e.getLocalizedMessage();
			logger.error(I18NSql.SQLException, e);
			throw new OtxSqlException(I18NSql.SQLException + errorMessage);
		}
	}

	/**
	 * Returns null, as do the equality and conversion methods below, so callers get null from
	 * these OtxValue methods on a database.
	 */
	@Override
	public OtxDataType getOtxDataType() {
		return null;
	}

	/**
	 * Gives direct access to the shared handler, so work done through it uses the same connection
	 * as this object.
	 */
	public QueryHandler getQueryHandler() {
		return this.queryHandler;
	}

	/**
	 * Values map column names to values as strings, left for the handler to turn into the insert.
	 */
	public void insertInto(final OtxString tableName, final Map<OtxString, OtxString> values) {

		try {
			queryHandler.insertIntoHandler(tableName, values);
		} catch (SQLException e) {

			String errorMessage = " \r\n" + e.getLocalizedMessage();
			logger.error(I18NSql.SQLException, e);
			throw new OtxSqlException(I18NSql.SQLException + errorMessage);
		}
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue arg0) {
		return null;
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue arg0) {
		return null;
	}

	/**
	 * Delegates table name, distinct flag, where expression, ordering and group-by columns to the
	 * handler and returns its rows as lists of strings.
	 */
	public OtxList<OtxList<OtxString>> select(final OtxString tableName, final OtxBoolean distinct,
			final OtxString whereExp, final OtxSqlOrderByEnum orderingType, final List<OtxString> groupBy) {

		OtxList<OtxList<OtxString>> result = null;
		try {
			result = queryHandler.selectHandler(tableName, distinct, whereExp, orderingType, groupBy);
		} catch (SQLException e) {

			String errorMessage = " \r\n" + e.getLocalizedMessage();
			logger.error(I18NSql.SQLException, e);
			throw new OtxSqlException(I18NSql.SQLException + errorMessage);
		}
		return result;
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		return null;
	}

	@Override
	public OtxByteField toOtxByteField() {
		return null;
	}

	@Override
	public OtxFloat toOtxFloat() {
		return null;
	}

	@Override
	public OtxInteger toOtxInteger() {
		return null;
	}

	@Override
	public OtxString toOtxString() {
		return null;
	}

	public void truncateTable(final OtxString tableName) {

		try {
			queryHandler.truncateTableHandler(tableName);
		} catch (SQLException e) {

			String errorMessage = " \r\n" + e.getLocalizedMessage();
			logger.error(I18NSql.SQLException, e);
			throw new OtxSqlException(I18NSql.SQLException + errorMessage);
		}
	}

	/**
	 * Sets the given column values on the rows matched by the where condition, using the same map
	 * shape as insertInto.
	 */
	public void update(final OtxString tableName, final Map<OtxString, OtxString> values,
			final OtxString whereCondition) {

		try {
			queryHandler.updateHandler(tableName, values, whereCondition);
		} catch (SQLException e) {

			String errorMessage = " \r\n" + e.getLocalizedMessage();
			logger.error(I18NSql.SQLException, e);
			throw new OtxSqlException(I18NSql.SQLException + errorMessage);
		}
	}
}
