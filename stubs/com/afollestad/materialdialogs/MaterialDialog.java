// Stand-in for material-dialogs (com.afollestad.materialdialogs): a platform AlertDialog built from the
// builder's title, content, buttons, progress bar, colours and alignment.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final Builder builder;

    protected MaterialDialog(Builder b) {
        super(b.context);
        builder = b;
        if (b.title != null) setTitle(b.title);
        if (b.content != null) setMessage(b.content);
        setCancelable(b.cancelable);
        if (b.positiveText != null) {
            setButton(BUTTON_POSITIVE, b.positiveText, (d, w) -> {
                if (b.onPositive != null) b.onPositive.onClick(this, DialogAction.POSITIVE);
            });
        }
        if (b.negativeText != null) {
            setButton(BUTTON_NEGATIVE, b.negativeText, (d, w) -> {
                if (b.onNegative != null) b.onNegative.onClick(this, DialogAction.NEGATIVE);
            });
        }
        if (b.progress) {
            ProgressBar bar = new ProgressBar(b.context, null, b.horizontalProgress
                    ? android.R.attr.progressBarStyleHorizontal : android.R.attr.progressBarStyle);
            bar.setIndeterminate(b.indeterminate);
            setView(bar);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Context c = builder.context;
        if (builder.backgroundColorRes != 0) {
            getWindow().setBackgroundDrawable(new ColorDrawable(c.getResources().getColor(builder.backgroundColorRes)));
        }
        TextView title = findViewById(c.getResources().getIdentifier("alertTitle", "id", "android"));
        if (title != null) {
            if (builder.titleColorRes != 0) title.setTextColor(c.getResources().getColor(builder.titleColorRes));
            if (builder.titleGravity != null) title.setGravity(builder.titleGravity.gravity);
        }
        TextView message = findViewById(android.R.id.message);
        if (message != null) {
            if (builder.contentColor != 0) message.setTextColor(builder.contentColor);
            if (builder.contentGravity != null) message.setGravity(builder.contentGravity.gravity);
        }
        Button positive = getButton(BUTTON_POSITIVE);
        if (positive != null && builder.positiveColorRes != 0) {
            positive.setTextColor(c.getResources().getColor(builder.positiveColorRes));
        }
        Button negative = getButton(BUTTON_NEGATIVE);
        if (negative != null && builder.negativeColorRes != 0) {
            negative.setTextColor(c.getResources().getColor(builder.negativeColorRes));
        }
    }

    public static class Builder {
        final Context context;
        CharSequence title, content, positiveText, negativeText;
        GravityEnum titleGravity, contentGravity;
        boolean cancelable = true, progress, indeterminate, horizontalProgress;
        int contentColor, titleColorRes, backgroundColorRes, positiveColorRes, negativeColorRes, dividerColorRes;
        SingleButtonCallback onPositive, onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder titleGravity(GravityEnum gravity) {
            titleGravity = gravity;
            return this;
        }

        public Builder titleColorRes(int colorRes) {
            titleColorRes = colorRes;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder contentGravity(GravityEnum gravity) {
            contentGravity = gravity;
            return this;
        }

        public Builder contentColor(int color) {
            contentColor = color;
            return this;
        }

        public Builder backgroundColorRes(int colorRes) {
            backgroundColorRes = colorRes;
            return this;
        }

        /**
         * Stored but never read here, while material-dialogs colours the dividers with it.
         */
        public Builder dividerColorRes(int colorRes) {
            dividerColorRes = colorRes;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder positiveColorRes(int colorRes) {
            positiveColorRes = colorRes;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder negativeColorRes(int colorRes) {
            negativeColorRes = colorRes;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * max is ignored here; material-dialogs uses it as the bar's maximum when the progress is
         * not indeterminate.
         */
        public Builder progress(boolean indeterminate, int max) {
            progress = true;
            this.indeterminate = indeterminate;
            return this;
        }

        public Builder progressIndeterminateStyle(boolean horizontal) {
            horizontalProgress = horizontal;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
