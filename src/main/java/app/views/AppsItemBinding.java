/*
 * View binding for one layout_apps_item row: inflate creates the card root and finds desc,
 * itemcheck, itemicon and title by id. The nested checks run in that order and id always holds the
 * id being looked up, so a missing child ends in a NullPointerException that names the first
 * absent id. The card goes to the constructor twice, and only the first copy is kept as root.
 */
package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.eltevan.vpn.R;
import com.google.android.material.card.MaterialCardView;

public final class AppsItemBinding {
    public final MaterialCardView root;

    public final TextView desc;

    public final SwitchCompat itemcheck;

    public final ImageView itemicon;

    public final TextView title;

    public AppsItemBinding(MaterialCardView root, MaterialCardView root2, TextView desc,
                 SwitchCompat itemcheck, ImageView itemicon, TextView title) {
        this.root= root;
        this.desc= desc;
        this.itemcheck= itemcheck;
        this.itemicon= itemicon;
        this.title= title;
    }

    public static AppsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then calling addView by hand lets one path serve
        // both choices of attachToParent.
        View rootView = inflater.inflate(R.layout.layout_apps_item, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        MaterialCardView card = (MaterialCardView) rootView;
        // If desc is found but itemcheck is not, id already holds R.id.itemcheck when the nesting
        // falls through, so the message names that resource rather than desc.
        int id= R.id.desc;
        TextView desc = (TextView) zc.b_2.h(rootView, id);
        if (desc != null) {
            id= R.id.itemcheck;
            SwitchCompat itemcheck = (SwitchCompat) zc.b_2.h(rootView, id);
            if (itemcheck != null) {
                id= R.id.itemicon;
                ImageView itemicon = (ImageView) zc.b_2.h(rootView, id);
                if (itemicon != null) {
                    id= R.id.title;
                    TextView title = (TextView) zc.b_2.h(rootView, id);
                    if (title != null) {
                        return new AppsItemBinding(card, card, desc, itemcheck, itemicon, title);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
