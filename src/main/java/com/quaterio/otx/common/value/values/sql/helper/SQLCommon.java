package com.quaterio.otx.common.value.values.sql.helper;

/**
 * The Interface SQLCommon.
 */
public interface SQLCommon {
	
	/** The space. */
	public static final String SPACE = " ";
	
	/** The comma. */
	public static final String COMMA = ",";
	
	/** The equals. */
	public static final String EQUALS = "=";

	/** The forward slash. */
	public static final String FORWARD_SLASH = "/";
	
	/** The semicolon. */
	public static final String SEMICOLON = ";";
	
	/** The open bracket. */
	public static final String OPEN_BRACKET = "(";

	/** The close bracket. */
	public static final String CLOSE_BRACKET = ")";
	
	/** The colon. */
	public static final String COLON = ":";
	
	/** The column type int. */
	public static final String COLUMN_TYPE_INT = "int(10)";
	
	/** The column type var char. */
	public static final String COLUMN_TYPE_VARCHAR = "varchar(50)";
	
	/** The column type bit. */
	public static final String COLUMN_TYPE_BIT = "bit(8)";

	/** The column type time stamp. */
	public static final String COLUMN_TYPE_TIME_STAMP = "TIMESTAMP";
	
	/** The column type double. */
	public static final String COLUMN_TYPE_DOUBLE = "double";
	
	/** The url driver. */
	public static final String URL_DRIVER = "jdbc:mysql://";
	
	/** The foreign key. */
	public static final String FOREIGN_KEY = "Foreign Key";
	
	/** The references. */
	public static final String REFERENCES = "REFERENCES";
	
	/** The add constraints. */
	public static final String ADD_CONSTRAINTS = "ADD CONSTRAINT";
	
	/** The add column. */
	public static final String ADD_COLUMN = "ADD COLUMN";
	
	/** The drop column. */
	public static final String DROP_COLUMN = "DROP COLUMN";
	
	/** The alter column. */
	public static final String ALTER_COLUMN = "CHANGE";
	
	/** The drop database. */
	public static final String DROP_DATABASE = "DROP DATABASE";
	
	/** The drop table. */
	public static final String DROP_TABLE = "DROP TABLE";
	
	/** The create table. */
	public static final String CREATE_TABLE = "CREATE TABLE";
	
	/** The alter table. */
	public static final String ALTER_TABLE = "ALTER TABLE";
	
	/** The select. */
	public static final String SELECT = "SELECT ";
	
	/** The delete from. */
	public static final String DELETE_FROM = "DELETE FROM";
	
	/** The insert into. */
	public static final String INSERT_INTO = "INSERT INTO";
	
	/** The truncate table. */
	public static final String TRUNCATE_TABLE = "TRUNCATE TABLE";
	
	/** The update. */
	public static final String UPDATE = "UPDATE";
	
	/** The my sql jdbc driver. */
	public static final String MY_SQL_JDBC_DRIVER = "com.mysql.jdbc.Driver";
	
	/** The condition where. */
	public static final String CONDITION_WHERE = "WHERE";
	
	/** The condition add. */
	public static final String CONDITION_ADD = "ADD";
	
	/** The condition from. */
	public static final String CONDITION_FROM = "FROM";
	
	/** The condition distinct. */
	public static final String CONDITION_DISTINCT = "DISTINCT";

	/** The condition values. */
	public static final String CONDITION_VALUES = "VALUES";
	
	/** The condition set. */
	public static final String CONDITION_SET = "SET";
	
	/** The condition orderby. */
	public static final String CONDITION_ORDERBY = "ORDER BY";
	
	/** The orderby option asc. */
	public static final String ORDERBY_OPTION_ASC = "ASC";
	
	/** The orderby option desc. */
	public static final String ORDERBY_OPTION_DESC = "DESC";
	
}
