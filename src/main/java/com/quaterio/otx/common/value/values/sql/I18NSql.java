/*
 * Holds the user-facing messages for the SQL layer, loaded once from a resource bundle. Each
 * public field is filled by getString during class initialization using the default locale, so
 * later locale changes do not affect them. A key missing from the bundle does not fail loading; it
 * yields the key wrapped in exclamation marks.
 */
package com.quaterio.otx.common.value.values.sql;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class I18NSql {

    /**
     * Resolves to the package name plus ".i18NSql", that is
     * com.quaterio.otx.common.value.values.sql.i18NSql, so the properties file must sit in this
     * package.
     */
    private static final String BUNDLE_NAME = I18NSql.class.getPackage().getName() + ".i18NSql";

    /**
     * These two fields must stay above the message fields, because static initializers run in
     * textual order and getString needs RESOURCE_BUNDLE set; if the bundle itself cannot be found,
     * getBundle throws and class initialization fails.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    /**
     * The message fields are public and non-final, so any code can reassign them after loading.
     */
    public static String ColumnDetailsNotFound = getString("ColumnDetailsNotFound");

    public static String ColumnNameIsEmpty = getString("ColumnNameIsEmpty");

    public static String ColumnNameNotFound = getString("ColumnNameNotFound");

    public static String ColumnTypeNotFound = getString("ColumnTypeNotFound");

    public static String ColumnValueNotFound = getString("ColumnValueNotFound");

    public static String ConnectionStringNotFound = getString("ConnectionStringNotFound");

    public static String DatabaseNotSpecified = getString("DatabaseNotSpecified");

    public static String DataTypeNotFound = getString("DataTypeNotFound");

    public static String NewColumnNameNotFound = getString("NewColumnNameNotFound");

    public static String OldColumnNameNotFound = getString("OldColumnNameNotFound");

    public static String QueryNotSpecified = getString("QueryNotSpecified");

    public static String SetDetailsNotFound = getString("SetDetailsNotFound");

    public static String SQLException = getString("SQLException");

    public static String TableNameNotFound = getString("TableNameNotFound");

    public static String WhereConditionNotSpecified = getString("WhereConditionNotSpecified");

    public static String ConnectionHandleNotFound = getString("ConnectionHandleNotFound");

    public static String HostNotFound = getString("HostNotFound");;

    public static String PortNotFound = getString("PortNotFound");;

    public static String UsernameNotFound = getString("UsernameNotFound");;

    public static String PasswordNotFound = getString("PasswordNotFound");;

    private I18NSql() {
    }

    /**
     * Looks up one key in the bundle; callable directly for keys that have no field here.
     */
    public static String getString(String key) {

        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key turns into a visible marker, for example "HostNotFound" yields
            // "!HostNotFound!", so a gap in the bundle shows up in messages instead of throwing.
            return '!' + key + '!';
        }
    }
}
