/*
 * Holds a target and a kind code and implements several callback interfaces, each method casting
 * target to the type it needs. Only apply reads kind: it either runs a SQL statement on a database
 * or records dropped-event counts read from a cursor.
 */
package app.callbacks;

import android.database.Cursor;

import about.AboutScreen;
import actions.ClickAction;
import eventmodel.DroppedEvent;
import eventstore.SqlEventStore;
import eventsync.SyncGuard;
import functions.MapFunction;
import player.EventFlags;
import player.PlayerApi;
import playerutil.ListenerList;
import scheduling.EventUploader;
import sqlite.Database;
import uikit.Links;

public final class TaskAdapter implements ListenerList.IterationFinishedEvent, MapFunction, ClickAction, SyncGuard.CriticalSection, SqlEventStore.Function {
    public final int kind;
    public final Object target;

    public TaskAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object object) {
        switch (this.kind) {
            // Kind 1: target is the SQL text and the argument is the database it runs on; the
            // result is null.
            case 1: {
                String sql = (String) this.target;
                ((Database) object).execSql(sql);
                return null;
            }
            default: {
                SqlEventStore store = (SqlEventStore) this.target;
                Cursor cursor = (Cursor) object;
                // Each row holds a dropped event count and its log source
                while (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    String logSource = cursor.getString(1);
                    // Each row yields one record with reason MESSAGE_TOO_OLD; this method does not
                    // close the cursor.
                    store.recordDroppedEvents(count, DroppedEvent.Reason.MESSAGE_TOO_OLD, logSource);
                }
                return null;
            }
        }
    }

    @Override
    public void openWebsite() {
        AboutScreen.AboutFragment fragment = (AboutScreen.AboutFragment) this.target;
        Links.openUrl(fragment.H0(), "https://app-homepage.example");
    }

    @Override
    public void requestData(Object listener, EventFlags flags) {
        PlayerImpl player = (PlayerImpl) this.target;
        ((PlayerApi.Listener) listener).onEvents(player.playerForListeners, new PlayerApi.Events(flags));
    }

    @Override
    public Object execute() {
        ((EventUploader) this.target).metricsStore.resetMetrics();
        return null;
    }
}
