// Stand-in for morphingbutton (com.dd.morphingbutton): a Button that takes on the text, colours, corner
// radius and size of the Params it is morphed to (without the animation).
package com.dd.morphingbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

public class MorphingButton extends Button {

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void blockTouch() {
        setOnTouchListener((v, event) -> true);
    }

    public void unblockTouch() {
        setOnTouchListener(null);
    }

    protected void apply(int color, int colorPressed, int cornerRadius, int width, int height) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, shape(colorPressed, cornerRadius));
        background.addState(new int[]{}, shape(color, cornerRadius));
        setBackground(background);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    private static GradientDrawable shape(int color, int cornerRadius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(cornerRadius);
        return d;
    }

    /**
     * Applies the params at once and never reads duration, whereas the library animates the change
     * over that many milliseconds.
     */
    public void morph(Params params) {
        setText(params.text);
        apply(params.color, params.colorPressed, params.cornerRadius, params.width, params.height);
    }

    public static class Params {
        int duration, cornerRadius, width, height, color, colorPressed;
        String text;

        public static Params create() {
            return new Params();
        }

        public Params duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Params cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Params width(int width) {
            this.width = width;
            return this;
        }

        public Params height(int height) {
            this.height = height;
            return this;
        }

        public Params color(int color) {
            this.color = color;
            return this;
        }

        public Params colorPressed(int colorPressed) {
            this.colorPressed = colorPressed;
            return this;
        }

        public Params text(String text) {
            this.text = text;
            return this;
        }
    }
}
