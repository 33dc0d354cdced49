// Stand-in for the MyLoadingButton view module: a coloured button holding a text label.
package com.example.myloadingbutton;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyLoadingButton extends LinearLayout {
    public interface MyLoadingButtonClick {
        void onMyLoadingButtonClick();
    }

    public final TextView label;

    public MyLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFF0D47A1));
        background.addState(new int[0], new ColorDrawable(0xFF1E88E5));
        setBackground(background);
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

    public void setMyButtonClickListener(MyLoadingButtonClick listener) {
        setOnClickListener(v -> listener.onMyLoadingButtonClick());
    }
}
