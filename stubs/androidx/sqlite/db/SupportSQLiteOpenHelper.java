// Stand-in for androidx.sqlite.db.SupportSQLiteOpenHelper (sqlite AAR): opens the database file through
// Android's SQLiteOpenHelper and hands its create/upgrade/open events to the Callback.
package androidx.sqlite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A class in this stub, where the library declares an interface; useNoBackupDirectory is never
 * read, so the file is always opened by name alone.
 */
public class SupportSQLiteOpenHelper {
    private final SQLiteOpenHelper helper;
    private SupportSQLiteDatabase database;

    public SupportSQLiteOpenHelper(Configuration configuration) {
        final Callback callback = configuration.callback;
        helper = new SQLiteOpenHelper(configuration.context, configuration.name, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onDowngrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(wrap(db));
            }
        };
    }

    public SupportSQLiteDatabase getWritableDatabase() {
        return wrap(helper.getWritableDatabase());
    }

    private synchronized SupportSQLiteDatabase wrap(SQLiteDatabase db) {
        if (database == null || database.db != db) {
            database = new SupportSQLiteDatabase(db);
        }
        return database;
    }

    public static class Configuration {
        public final Context context;
        public final String name;
        public final Callback callback;
        public final boolean useNoBackupDirectory;

        public Configuration(Context context, String name, Callback callback, boolean useNoBackupDirectory) {
            this.context = context;
            this.name = name;
            this.callback = callback;
            this.useNoBackupDirectory = useNoBackupDirectory;
        }
    }

    public abstract static class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

        /**
         * Abstract in this stub; the library's Callback throws on a downgrade unless this is
         * overridden.
         */
        public abstract void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

        public abstract void onOpen(SupportSQLiteDatabase db);
    }

    public interface Factory {
        SupportSQLiteOpenHelper create(Configuration configuration);
    }
}
