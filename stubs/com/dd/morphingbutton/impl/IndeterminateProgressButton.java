// Stand-in for morphingbutton (com.dd.morphingbutton.impl): a MorphingButton that turns into a thin progress
// bar (drawn as a plain bar in the progress colour, without the animation).
package com.dd.morphingbutton.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.dd.morphingbutton.MorphingButton;

public class IndeterminateProgressButton extends MorphingButton {

    public IndeterminateProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void morphToProgress(int color, int cornerRadius, int width, int height, int duration, int progressColor) {
        setText("");
        // The duration argument is never read, so the button takes the progress look at once.
        apply(progressColor, color, cornerRadius, width, height);
    }
}
