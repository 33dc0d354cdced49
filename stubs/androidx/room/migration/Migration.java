// Stand-in for androidx.room.migration.Migration (room-runtime AAR); the app has none.
package androidx.room.migration;

/**
 * Unlike Room's Migration, this one has no versions and no migrate method.
 */
public abstract class Migration {
}
