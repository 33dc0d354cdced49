/*
 * View binding for layout_add_entity, whose root view must be a MaterialCardView. inflate always
 * inflates without attaching, adds the view itself when attch is true, then wraps the cast root.
 */
package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevan.vpn.R;
import com.google.android.material.card.MaterialCardView;

import java.util.Objects;

public class AddEntityBinding {

    public Object root;

    /**
     * Takes a source argument but leaves root null.
     */
    public AddEntityBinding(android.support.v4.media.a_2 source) {}

    public AddEntityBinding(MaterialCardView root) {
        this.root = root;
    }

    public static AddEntityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attch) {
        View view = inflater.inflate(R.layout.layout_add_entity, parent, false);
        if (attch) {
            parent.addView(view);
        }

        // The null check comes before the cast so that a missing root fails with the message
        // "rootView".
        Objects.requireNonNull(view, "rootView");
        MaterialCardView root = (MaterialCardView) view;

        return new AddEntityBinding(root);
    }

}
