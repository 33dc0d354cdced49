// Stand-in for androidx.activity:activity ComponentActivity (activity-result registry only).
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

public class ComponentActivity extends Activity {
    private final SparseArray<Registration<?, ?>> registrations = new SparseArray<>();

    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        Registration<I, O> registration = new Registration<>(0xACE0 + registrations.size(), contract, callback);
        registrations.put(registration.requestCode, registration);
        return registration;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Registration<?, ?> registration = registrations.get(requestCode);
        if (registration != null) {
            registration.deliver(resultCode, data);
        }
    }

    private final class Registration<I, O> extends ActivityResultLauncher<I> {
        final int requestCode;
        final ActivityResultContract<I, O> contract;
        final ActivityResultCallback<O> callback;

        Registration(int requestCode, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.requestCode = requestCode;
            this.contract = contract;
            this.callback = callback;
        }

        @Override
        public void launch(I input, Object options) {
            ActivityResultContract.SynchronousResult<O> result = contract.getSynchronousResult(ComponentActivity.this, input);
            if (result != null) {
                callback.onActivityResult(result.getValue());
                return;
            }
            startActivityForResult(contract.createIntent(ComponentActivity.this, input), requestCode);
        }

        void deliver(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }
}
