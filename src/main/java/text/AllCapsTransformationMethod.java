/*
 * Upper-cases text shown in a view, using the locale read from the context's configuration when
 * the instance is built.
 */
package text;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public class AllCapsTransformationMethod implements TransformationMethod {

    public Locale locale;

    public AllCapsTransformationMethod(Context context) {
        this.locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // A null source stays null; the result is a plain String, so any spans in the source are
        // dropped.
        return source != null ? source.toString().toUpperCase(this.locale) : null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
