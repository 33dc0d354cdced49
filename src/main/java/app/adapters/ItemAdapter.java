/*
 * Abstract ArrayAdapter of model.ListItem whose constructor passes null and 0 to ArrayAdapter.
 */
package app.adapters;

import android.widget.ArrayAdapter;

public abstract class ItemAdapter extends ArrayAdapter<model.ListItem> {

	protected ItemAdapter() {
		super(null, 0);
	}
}
