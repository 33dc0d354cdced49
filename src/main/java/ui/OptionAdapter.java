/*
 * An ArrayAdapter of strings that uses Android's stock spinner layouts: simple_spinner_item for
 * the closed view and simple_spinner_dropdown_item for the open list.
 */
package ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter showing one line of text per option.
 */
public final class OptionAdapter extends ArrayAdapter<String> {
    public OptionAdapter(Context context, List<String> options) {
        super(context, android.R.layout.simple_spinner_item, options);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
