/*
 * Keeps three check boxes from a layout in the order given; the root LinearLayout and the three
 * buttons passed to the constructor are not stored.
 */
package app.views;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public final class CheckBoxBinding {


	public final CheckBox firstCheckBox;

	public final CheckBox secondCheckBox;

	public final CheckBox thirdCheckBox;

	public CheckBoxBinding(LinearLayout rootView,
	                 Button btn1,
	                 Button btn2,
	                 Button btn3,
	                 CheckBox checkBox1,
	                 CheckBox checkBox2,
	                 CheckBox checkBox3) {
		this.firstCheckBox= checkBox1;
		this.secondCheckBox= checkBox2;
		this.thirdCheckBox= checkBox3;
	}
}
