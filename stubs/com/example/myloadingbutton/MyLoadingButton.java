// Stand-in for the MyLoadingButton view library (com.example.myloadingbutton): a clickable box with its text.
package com.example.myloadingbutton;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MyLoadingButton extends FrameLayout {
    public interface MyLoadingButtonClick {
        void onMyLoadingButtonClick();
    }

    public final TextView buttonText;

    public MyLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFF0D47A1));
        background.addState(new int[0], new ColorDrawable(0xFF1E88E5));
        setBackground(background);
        setClickable(true);
        buttonText = new TextView(context);
        buttonText.setTextColor(0xFFFFFFFF);
        addView(buttonText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setMyButtonClickListener(MyLoadingButtonClick listener) {
        setOnClickListener(v -> listener.onMyLoadingButtonClick());
    }
}
