/*
 * Bundles several one-method callbacks in one class, with kind changing behavior only when a
 * Restorable is rebuilt from a Bundle; shared instances exist for kinds 0, 3, 4, 5 and 6. Kind 0
 * restores clipping positions and flags through a builder; any other kind restores a ConfigHolder
 * from nested bundles. The remaining methods ignore kind: they classify the device from system
 * features, supply a default format transform, start a task on a successful activity result,
 * complete a task with null and forward an update call.
 */
package app.tasker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultKt;

import com.eltevan.vpn.tasker.TaskerActivity;

import java.util.ArrayList;
import java.util.Map;

import ads.NullChecks;
import common.Util;
import lists.ArrayFixedList;
import lists.FixedList;
import lists.FixedListIterator;
import tasks.PendingTask;
import tasks.TaskResults;

public final class ServiceCallbacks implements Restorable.Creator, util.Listener, transform.TransformProvider, androidx.activity.result.ActivityResultCallback, platform.VersionInfo.Callback, tasks.ResultContinuation {
    public static final ServiceCallbacks ZERO = new ServiceCallbacks(0);
    public static final ServiceCallbacks THREE = new ServiceCallbacks(3);
    public static final ServiceCallbacks FOUR = new ServiceCallbacks(4);
    public static final ServiceCallbacks FIVE = new ServiceCallbacks(5);
    public static final ServiceCallbacks SIX = new ServiceCallbacks(6);
    public final int kind;

    public ServiceCallbacks(int kind) {
        this.kind = kind;
    }
    @Override
    public String getDeviceType(Object param) {
        Context context = (Context) param;
        int i = android.os.Build.VERSION.SDK_INT;
        // Features are tested in a fixed order and the first match wins, so a device reporting
        // both television and watch yields "tv"; automotive is checked only from API 23, embedded
        // only from API 26, and a device matching none gets an empty string.
        return (context.getPackageManager().hasSystemFeature("android.hardware.type.television"))?
                "tv":((context.getPackageManager().hasSystemFeature("android.hardware.type.watch"))?
                "watch":((i >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive"))?
                "auto":((i >= 26&& context.getPackageManager().hasSystemFeature("android.hardware.type.embedded"))?
                "embedded":("")))
        );
    }
    public transform.Transform[] createDefaultTransforms() {
        return new transform.Transform[]{new formats.FormatTransform(0)};
    }
    @Override
    public PendingTask completeWithNull(Object param) {
        com.google.firebase.remoteconfig.internal.a_2.a_3 update = (com.google.firebase.remoteconfig.internal.a_2.a_3) param;
        return TaskResults.completed(null);
    }
    @Override
    public void onActivityResult(Object param) {
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) param;
        int i = TaskerActivity.REQUEST_CODE;
        NullChecks.checkParameter(activityResult, "(resultCode, data)");
        int resultCode = ActivityResultKt.component1(activityResult);
        Intent data = ActivityResultKt.component2(activityResult);

        // Only RESULT_OK starts a task; any other result code is ignored, and a data Intent
        // without an "id" extra passes -1 as the id.
        if (resultCode == Activity.RESULT_OK) {
            NullChecks.checkNotNull(data);
            long id = data.getLongExtra("id", -1);
            common.Util.runTask(new TaskerActivity.ResultTask(id, null));
        }
    }
    @Override
    public Restorable restoreFromBundle(Bundle param) {
        switch (kind) {
            case 0: {
                Restorable.Creator<MediaEntry.ClipProperties> clippingCreator = MediaEntry.Clipping.CREATOR;
                MediaEntry.Clipping.Builder builder = new MediaEntry.Clipping.Builder();

                // A missing start position defaults to 0, and a stored value must be zero or more
                // for checkArgument to pass.
                long startPosition = param.getLong(MediaEntry.Clipping.keyFor(0), 0L);
                Util.checkArgument(startPosition>=0);
                builder.startPositionMs = startPosition;

                // Long.MIN_VALUE is the default for an absent key and the one negative value the
                // check lets through, so an absent end passes while a stored end of -1 does not.
                long endPosition = param.getLong(MediaEntry.Clipping.keyFor(1), Long.MIN_VALUE);
                Util.checkArgument(endPosition == Long.MIN_VALUE || endPosition >= 0L);
                builder.endPositionMs = endPosition;

                builder.relativeToLiveWindow = param.getBoolean(MediaEntry.Clipping.keyFor(2), false);
                builder.relativeToDefaultPosition = param.getBoolean(MediaEntry.Clipping.keyFor(3), false);
                builder.startsAtKeyFrame = param.getBoolean(MediaEntry.Clipping.keyFor(4), false);
                return builder.build();
            }
            default: {
                ConfigHolder empty = ConfigHolder.EMPTY;
                ConfigHolder config;
                // Integer.toString(0, 36) is "0", the key for the list of nested bundles; when
                // that list is absent the result is a ConfigHolder over an empty list.
                ArrayList<Bundle> bundles = param.getParcelableArrayList(Integer.toString(0, 36));
                if (bundles == null) {
                    FixedListIterator emptyIterator = FixedList.EMPTY_ITERATOR;
                    config = new ConfigHolder(ArrayFixedList.EMPTY);
                } else {
                    FixedList groups = util.BundleLists.fromBundles(ConfigHolder.Parser.CREATOR, bundles);
                    config = new ConfigHolder(groups);
                }
                return config;
            }
        }
    }
    @Override
    public transform.Transform[] resolveTransforms(Uri param1, Map param2) {
        // Both arguments are ignored; each call returns a new one-element array from
        // createDefaultTransforms.
        return createDefaultTransforms();
    }
    @Override
    public void accept(Object param) {
        ((events.Dispatcher.Handler)param).update();
    }
}
