// Stand-in for androidx.room.util.TableInfo (room-runtime AAR): a table's columns, foreign keys and
// indices, as expected by the generated code or as read from SQLite, to compare the two.
package androidx.room.util;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class TableInfo {
    public final String name;
    public final Map<String, Column> columns;
    public final Set<ForeignKey> foreignKeys;
    public final Set<Index> indices;

    public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    public static TableInfo read(SupportSQLiteDatabase db, String tableName) {
        Map<String, Column> columns = new HashMap<>();
        try (Cursor c = db.query("PRAGMA table_info(`" + tableName + "`)", null)) {
            while (c.moveToNext()) {
                String name = c.getString(c.getColumnIndexOrThrow("name"));
                columns.put(name, new Column(name, c.getString(c.getColumnIndexOrThrow("type")),
                        c.getInt(c.getColumnIndexOrThrow("notnull")) != 0, c.getInt(c.getColumnIndexOrThrow("pk")),
                        c.getString(c.getColumnIndexOrThrow("dflt_value")), 2));
            }
        }
        Map<Integer, ForeignKey> keys = new HashMap<>();
        try (Cursor c = db.query("PRAGMA foreign_key_list(`" + tableName + "`)", null)) {
            while (c.moveToNext()) {
                ForeignKey key = keys.get(c.getInt(c.getColumnIndexOrThrow("id")));
                if (key == null) {
                    key = new ForeignKey(c.getString(c.getColumnIndexOrThrow("table")),
                            c.getString(c.getColumnIndexOrThrow("on_delete")), c.getString(c.getColumnIndexOrThrow("on_update")),
                            new ArrayList<>(), new ArrayList<>());
                    keys.put(c.getInt(c.getColumnIndexOrThrow("id")), key);
                }
                key.columnNames.add(c.getString(c.getColumnIndexOrThrow("from")));
                key.referenceColumnNames.add(c.getString(c.getColumnIndexOrThrow("to")));
            }
        }
        Set<Index> indices = new HashSet<>();
        try (Cursor c = db.query("PRAGMA index_list(`" + tableName + "`)", null)) {
            while (c.moveToNext()) {
                if (!"c".equals(c.getString(c.getColumnIndexOrThrow("origin")))) {
                    continue;
                }
                String indexName = c.getString(c.getColumnIndexOrThrow("name"));
                List<String> indexColumns = new ArrayList<>();
                try (Cursor info = db.query("PRAGMA index_info(`" + indexName + "`)", null)) {
                    while (info.moveToNext()) {
                        indexColumns.add(info.getString(info.getColumnIndexOrThrow("name")));
                    }
                }
                indices.add(new Index(indexName, c.getInt(c.getColumnIndexOrThrow("unique")) == 1, indexColumns));
            }
        }
        return new TableInfo(tableName, columns, new HashSet<>(keys.values()), indices);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TableInfo)) {
            return false;
        }
        TableInfo other = (TableInfo) o;
        // Room skips the index comparison when either side has no index set; here both sets must
        // be present and equal.
        return name.equals(other.name) && columns.equals(other.columns)
                && foreignKeys.equals(other.foreignKeys) && indices.equals(other.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys + ", indices=" + indices + '}';
    }

    public static class Column {
        public final String name;
        public final String type;
        public final boolean notNull;
        public final int primaryKeyPosition;
        public final String defaultValue;
        public final int affinity;

        public Column(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
            this.defaultValue = defaultValue;
            this.affinity = affinity(type);
        }

        /** SQLite's type affinity rules: 1 TEXT, 2 NUMERIC, 3 INTEGER, 4 REAL, 5 BLOB. */
        private static int affinity(String type) {
            String upper = type == null ? "" : type.toUpperCase(Locale.US);
            if (upper.contains("INT")) return 3;
            if (upper.contains("CHAR") || upper.contains("CLOB") || upper.contains("TEXT")) return 1;
            if (upper.isEmpty() || upper.contains("BLOB")) return 5;
            if (upper.contains("REAL") || upper.contains("FLOA") || upper.contains("DOUB")) return 4;
            return 2;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Column)) {
                return false;
            }
            Column other = (Column) o;
            // Unlike Room, the default value is never compared here, and createdFrom is not kept.
            return name.equals(other.name) && notNull == other.notNull && affinity == other.affinity
                    && primaryKeyPosition == other.primaryKeyPosition;
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, affinity, notNull, primaryKeyPosition);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull + ", primaryKeyPosition=" + primaryKeyPosition + '}';
        }
    }

    public static class ForeignKey {
        public final String referenceTable;
        public final String onDelete;
        public final String onUpdate;
        public final List<String> columnNames;
        public final List<String> referenceColumnNames;

        public ForeignKey(String referenceTable, String onDelete, String onUpdate, List<String> columnNames, List<String> referenceColumnNames) {
            this.referenceTable = referenceTable;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
            this.columnNames = columnNames;
            this.referenceColumnNames = referenceColumnNames;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ForeignKey)) {
                return false;
            }
            ForeignKey other = (ForeignKey) o;
            return referenceTable.equals(other.referenceTable) && onDelete.equals(other.onDelete) && onUpdate.equals(other.onUpdate)
                    && columnNames.equals(other.columnNames) && referenceColumnNames.equals(other.referenceColumnNames);
        }

        @Override
        public int hashCode() {
            return Objects.hash(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
        }

        @Override
        public String toString() {
            return "ForeignKey{referenceTable='" + referenceTable + "', columnNames=" + columnNames + ", referenceColumnNames=" + referenceColumnNames + '}';
        }
    }

    public static class Index {
        public final String name;
        public final boolean unique;
        public final List<String> columns;

        public Index(String name, boolean unique, List<String> columns) {
            this.name = name;
            this.unique = unique;
            this.columns = columns;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Index)) {
                return false;
            }
            Index other = (Index) o;
            // Names must match exactly here, whereas Room treats any two names that start with
            // "index_" as matching.
            return name.equals(other.name) && unique == other.unique && columns.equals(other.columns);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, unique, columns);
        }

        @Override
        public String toString() {
            return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + '}';
        }
    }
}
