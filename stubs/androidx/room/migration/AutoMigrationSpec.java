// Stand-in for androidx.room.migration.AutoMigrationSpec (room-runtime AAR).
package androidx.room.migration;

public interface AutoMigrationSpec {
}
