/*
 * Checks once, at class load, whether java.sql types can be loaded, and exposes the three SQL
 * adapter factories only in that case. Otherwise all three stay null, so callers must check
 * hasSqlTypes or test the fields for null.
 */
package app.json.sql;

import app.json.factory.AdapterFactory;

public abstract class SqlTypeAdapters {

    public static final boolean hasSqlTypes;

    static {
        boolean hasSqlTypes1;
        try {
            // Class.forName throws ClassNotFoundException when the class is absent, and that
            // leaves the flag false.
            Class.forName("java.sql.Date"); // Trigger early class load.
            hasSqlTypes1 = true;
        } catch (ClassNotFoundException ignored) {
            hasSqlTypes1 = false;
        }
        hasSqlTypes = hasSqlTypes1;
    }

    public static AdapterFactory dateAdapterFactory;

    public static AdapterFactory timeAdapterFactory;

    public static AdapterFactory timestampAdapterFactory;

    static {
        // Static initializers run in textual order, so hasSqlTypes is already set when this block
        // runs.
        if (hasSqlTypes) {
            dateAdapterFactory = SqlDateTypeAdapter.FACTORY;
            timeAdapterFactory = SqlTimeTypeAdapter.FACTORY;
            timestampAdapterFactory = SqlTimestampTypeAdapter.FACTORY;
        } else {
            dateAdapterFactory = null;
            timeAdapterFactory = null;
            timestampAdapterFactory = null;
        }
    }
}
