// Stand-in for the MyLoadingButton view module: a coloured button holding a text label.
package com.example.myloadingbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyLoadingButton extends LinearLayout {
    public final TextView label;

    public MyLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        label = new TextView(context);
        label.setTextColor(0xFFFFFFFF);
        addView(label);
    }

    /** Leaves the loading state: the button is enabled again. */
    public void resetState() {
        setEnabled(true);
    }

    public void setColor(int colorRes) {
        setBackgroundColor(getContext().getColor(colorRes));
    }
}
