/*
 * Holds the root ConstraintLayout of a content screen. The constructor takes the root along with
 * many child views, among them linear and constraint layouts, a MyLoadingButton, a Chronometer, a
 * Guideline, image views and text views. Of all these arguments only rootView is stored, so code
 * that needs any child must look it up again through rootView. Adding a field for a child means
 * assigning it here from the matching parameter.
 */
package app.views;

import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.example.myloadingbutton.MyLoadingButton;

public final class ContentBinding {

	public final ConstraintLayout rootView;

	public ContentBinding(ConstraintLayout rootView,
	                 LinearLayout balsaceinfobox,
	                 LinearLayout bottomparent,
	                 LinearLayout connectioninfobox,
	                 LinearLayout connlayout,
	                 MyLoadingButton connstate,
	                 Chronometer counter, TextView nowmet, ConstraintLayout nowmetbx, ConstraintLayout rootstatus, ConstraintLayout servitem,
	                 ConstraintLayout servticctem, TextView servname, TextView servtiture,
	                 Guideline toplayguide,
	                 ImageView usagicon,
	                 ImageView usageicon,
	                 ImageView usagptnicon,
	                 ImageView usaguright,
	                 ImageView usagicicon,
	                 TextView usaguse,
	                 LinearLayout vpnmthbox,
	                 LinearLayout usagebox,
	                 ImageView usagicpoly,
	                 TextView usagusedtxt,
	                 TextView usageprice,
	                 TextView usagicrichtxt,
	                 LinearLayout serverbox,
	                 LinearLayout peerbox,
	                 ConstraintLayout usageitem,
	                 ImageView usagicright, ImageView usagicricon, ImageView servicon, ImageView peericon,
	                 TextView servtrpeer,
	                 ImageView flagicon, ImageView pingicon, ImageView speedicon, ImageView uploadicon, ImageView downloadicon,
	                 TextView servtntu, TextView tritxt, TextView pingtxt, TextView uploadtxt, TextView downloadtxt) {
		this.rootView= rootView;
	}
}
