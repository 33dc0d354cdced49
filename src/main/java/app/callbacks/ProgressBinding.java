/*
 * Holds two untyped slots whose role depends on how the object was built: the root and text view
 * of the progress layout, a pair of concurrent containers, or a map builder and key for appending
 * entries.
 */
package app.callbacks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevan.vpn.R;

import builders.MapBuilder;
import collection.ArrayMap;
import entries.EntryAppender;
import entries.EntryValue;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.startup.CommonUtils;

public class ProgressBinding implements EntryAppender {

    public Object actualTime;
    public Object target;

    public ProgressBinding(Object actualTime, Object target) {
        this.actualTime = actualTime;
        this.target = target;
    }

    /**
     * 1 and any unlisted value leave both slots null; 2 fills them with an AtomicReference and an
     * ArrayMap, 3 with a ConcurrentHashMap and an AtomicInteger.
     */
    public ProgressBinding(int i) {
        switch (i){
            case 1:{
                break;
            }
            case 2:{
                this.actualTime = new AtomicReference<>();
                this.target = new ArrayMap<>();
                break;
            }
            case 3:{
                this.actualTime = new ConcurrentHashMap();
                this.target = new AtomicInteger();
                break;
            }
        }

    }

    public static ProgressBinding inflate(LayoutInflater inflater) {

            // Inflated with no parent, so the root is not attached anywhere; it must be a
            // LinearLayout for the cast below.
            View rootView = inflater.inflate(R.layout.layout_progress, null, false);
            TextView textView = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.content);

            // A missing content view fails at once with a NullPointerException naming the
            // resource, rather than later at first use.
            if (textView == null) {
                String missingId = rootView.getResources().getResourceName(R.id.content);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }

            return new ProgressBinding((LinearLayout) rootView, textView);

    }

    public void clear() {
        this.actualTime = null;
        this.target = null;
    }

    @Override
    public MapBuilder append(EntryValue userProperty) {
        ((MapBuilder) actualTime).put((String) target, userProperty);
        return ((MapBuilder) actualTime);
    }
}
