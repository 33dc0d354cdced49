/*
 * Binding for an editor screen that keeps the root LinearLayout and the TextProcessor; the image
 * view, ExtendedKeyboard, side layout and TextScroller passed in are not stored.
 */
package app.views;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blacksquircle.ui.editorkit.widget.TextProcessor;
import com.blacksquircle.ui.editorkit.widget.TextScroller;
import com.blacksquircle.ui.feature.editor.customview.ExtendedKeyboard;

public final class EditorBinding {

	public final LinearLayout rootView;
	public final TextProcessor editor;


	public EditorBinding(LinearLayout rootView,
	                      ImageView _this,
	                      TextProcessor editor,
	                      ExtendedKeyboard ecv,
	                      LinearLayout fg_ED_side,
	                      TextScroller scroller) {
		this.rootView= rootView;
		this.editor= editor;
	}
}
