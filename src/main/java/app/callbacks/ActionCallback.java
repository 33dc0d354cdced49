/*
 * Gathers several unrelated one-method callbacks in one class: each interface method casts the
 * stored target to the type it needs and forwards the event to it. Only invoke reads kind, so
 * every other method behaves the same whatever kind holds. An instance must be built with the
 * target type that matches the interface it is registered through, or the cast in that method
 * fails with ClassCastException when the callback fires.
 */
package app.callbacks;

import android.content.Intent;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.eltevan.vpn.R;
import com.eltevan.vpn.ui.AppListActivity;
import com.eltevan.vpn.ui.RouteSettingsActivity;
import com.eltevan.vpn.ui.profile.ShadowsocksSettingsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Iterator;
import java.util.List;

import dialogs.ButtonCallback;
import fragments.NoLongClickListener;
import fragments.TrafficFragment;
import fragments.about.AboutFragment;
import media.Playback;
import messaging.ServiceBinder;
import scheduling.ContextScheduler;
import synchronization.SynchronizationGuard;
import tasks.OnCompleteListener;
import tasks.Task;
import transport.TransportContext;
import util.ListenerSet;
import utils.Links;

public final class ActionCallback implements ButtonCallback, Preference.OnPreferenceClickListener, androidx.activity.result.b_2,
        SynchronizationGuard.CriticalSection, OnCompleteListener, TabLayoutMediator.TabConfigurationStrategy, ListenerSet.Event {

    /**
     * Selector read only by invoke: 0 picks the playback-parameters event, any other value the
     * cues event.
     */
    public final int kind;
    public final Object target;

    public ActionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs as the guarded critical section: each context returned by loadActiveContexts is
     * scheduled one by one, an empty result schedules nothing, and null is returned since there is
     * no value to report.
     */
    @Override
    public Object execute() {
        ContextScheduler action = (ContextScheduler) this.target;
        Iterator<TransportContext> values = action.eventStore.loadActiveContexts().iterator();
        while (values.hasNext()) {
            action.workScheduler.schedule(values.next(), 1);
        }
        return null;
    }

    @Override
    public void invoke(Object output) {
        switch (this.kind) {
            case 0: {
                PlayerSnapshot param = (PlayerSnapshot) target;
                ((Playback.Listener) output).onPlaybackParametersChanged(param.playbackParameters);
                break;
            }
            default: {
                List param = (List) target;
                ((Playback.Listener) output).onCues(param);
                break;
            }
        }
    }

    @Override
    public void call() {
        androidx.fragment.app.p_2 dialog = (AboutFragment) target;
        Links.open(dialog.H0(), "https://t.me/example_channel");
    }

    @Override
    public void d(Object obj) {
        ShadowsocksSettingsActivity activity = (ShadowsocksSettingsActivity) this.target;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        int resultCode = androidx.activity.result.c_2.s(result);
        Intent data = androidx.activity.result.c_2.t(result);
        // -1 is Activity.RESULT_OK; a code of 1 opens the plugin editor and any other code is
        // ignored.
        if (resultCode != -1) {
            if (resultCode == 1) {
                activity.showPluginEditor();
            }
        } else {
            String stringExtra;
            if (data != null) {
                stringExtra = data.getStringExtra("org.github.shadowsocks.plugin.EXTRA_OPTIONS");
            } else {
                stringExtra = null;
            }
            // setText stores the options, then onPreferenceChange is called directly so the
            // activity handles the new value as it would a user edit; a missing data intent sets
            // the options to null.
            EditTextPreference pluginConfigure = activity.pluginConfigure;
            pluginConfigure.setText(stringExtra);
            activity.onPreferenceChange(activity.pluginConfigure, stringExtra);
        }
    }

    @Override
    public void onComplete(Task task) {
        // Finishes the bind request whether the task succeeded or failed, since the task outcome
        // is never read.
        ServiceBinder.BindRequest callback = (ServiceBinder.BindRequest) this.target;
        callback.finish();
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int i) {
        androidx.fragment.app.p_2 fragment = (TrafficFragment) target;
        // Index 0 gets the active-traffic title and every other index the statistics title.
        tab.setText(fragment.d0(i == 0 ? R.string.traffic_active : R.string.traffic_stats));
        tab.view.setOnLongClickListener(NoLongClickListener.INSTANCE);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        RouteSettingsActivity activity = (RouteSettingsActivity) target;
        activity.appListLauncher.launch(new Intent(activity, AppListActivity.class), null);
        return true;
    }
}
