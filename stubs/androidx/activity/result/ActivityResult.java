// Stand-in for androidx.activity's ActivityResult: a result code and its data Intent.
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    public final int y;
    public final Intent z;

    public ActivityResult(int resultCode, Intent data) {
        this.y = resultCode;
        this.z = data;
    }

    public int getResultCode() {
        return y;
    }

    public Intent getData() {
        return z;
    }
}
