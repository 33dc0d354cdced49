// Stand-in for Material Components BottomSheetDialog: a dialog whose content sits at the bottom of the screen.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;

public class BottomSheetDialog extends AppCompatDialog {
    public BottomSheetDialog(Context context, int theme) {
        super(context, theme);
        // There is no drag or swipe to dismiss, unlike Material's BottomSheetDialog.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
