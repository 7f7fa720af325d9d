// Stand-in for the vendor library com.cyjh (not served): OrmLiteOpenHelper, an ORMLite helper that
// keeps one table per registered class.
package com.cyjh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public abstract class OrmLiteOpenHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "cyjh_ormlite.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * The persisted classes; subclasses add theirs in a static block.
     */
    protected static final List<Class<?>> DAO_CLASS_LIST = new ArrayList<Class<?>>();

    public OrmLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> cls : DAO_CLASS_LIST) {
                TableUtils.createTableIfNotExists(connectionSource, cls);
            }
        } catch (SQLException e) {
            throw new RuntimeException("creating the tables failed", e);
        }
    }

    /**
     * Drops and re-creates every registered table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> cls : DAO_CLASS_LIST) {
                TableUtils.dropTable(connectionSource, cls, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException("dropping the tables failed", e);
        }
        onCreate(database, connectionSource);
    }
}
