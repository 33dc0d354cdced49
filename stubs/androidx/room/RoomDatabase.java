// Stand-in for androidx.room.RoomDatabase (room-runtime AAR): builds the generated _Impl class, opens its
// database on Android's SQLite and runs the DAOs' statements and transactions on it.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Looper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class RoomDatabase {
    protected volatile SupportSQLiteDatabase mDatabase;
    /**
     * Never assigned in this stub, so it stays null, whereas Room fills it from the builder's
     * callbacks in init.
     */
    protected List<Callback> mCallbacks;
    private SupportSQLiteOpenHelper mOpenHelper;
    private final InvalidationTracker mInvalidationTracker;
    private boolean mAllowMainThreadQueries;

    public RoomDatabase() {
        mInvalidationTracker = createInvalidationTracker();
    }

    void init(DatabaseConfiguration configuration) {
        mAllowMainThreadQueries = configuration.allowMainThreadQueries;
        mOpenHelper = createOpenHelper(configuration);
    }

    protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config);

    protected abstract InvalidationTracker createInvalidationTracker();

    public abstract Map<Class<?>, List<Class<?>>> getRequiredTypeConverters();

    public abstract Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs();

    public abstract List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs);

    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        mInvalidationTracker.internalInit(db);
    }

    public void assertNotMainThread() {
        if (!mAllowMainThreadQueries && Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    /** Room's coroutine transactions don't exist in this stand-in, so no call can be inside one. */
    public void assertNotSuspendingTransaction() {
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        assertNotMainThread();
        return mOpenHelper.getWritableDatabase().compileStatement(sql);
    }

    public Cursor query(RoomSQLiteQuery query, CancellationSignal signal) {
        assertNotMainThread();
        // The cancellation signal is ignored here; Room hands it on to the query.
        return mOpenHelper.getWritableDatabase().query(query.sql, query.bindArgs);
    }

    public void beginTransaction() {
        assertNotMainThread();
        mOpenHelper.getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        mOpenHelper.getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        mOpenHelper.getWritableDatabase().endTransaction();
    }

    public abstract static class Callback {
        public void onOpen(SupportSQLiteDatabase db) {
        }
    }

    public static class Builder<T extends RoomDatabase> {
        private final Context context;
        private final Class<T> klass;
        private final String name;
        private boolean allowMainThreadQueries;
        private boolean requireMigration = true;
        private boolean multiInstanceInvalidation;

        Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public Builder<T> fallbackToDestructiveMigration() {
            requireMigration = false;
            return this;
        }

        public Builder<T> allowMainThreadQueries() {
            allowMainThreadQueries = true;
            return this;
        }

        /** All of the app runs in one process here, so there is no other instance to tell of changes. */
        public Builder<T> enableMultiInstanceInvalidation() {
            multiInstanceInvalidation = true;
            return this;
        }

        public T build() {
            T database;
            try {
                // Uses the binary name, so a nested Outer.Inner looks for Outer$Inner_Impl,
                // whereas Room looks for Outer_Inner_Impl.
                database = klass.cast(Class.forName(klass.getName() + "_Impl").getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot find implementation for " + klass.getCanonicalName(), e);
            }
            database.init(new DatabaseConfiguration(context, name, SupportSQLiteOpenHelper::new,
                    allowMainThreadQueries, requireMigration));
            return database;
        }
    }
}
