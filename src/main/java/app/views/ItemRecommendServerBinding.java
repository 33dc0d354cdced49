package app.views;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of one row of recommend_servers_list_layout.
 */
public final class ItemRecommendServerBinding {
    public final LinearLayout root;
    public final LinearLayout cardView;
    public final ConstraintLayout constraintLayout2;
    public final ImageView selectedServerCountryImg;
    public final TextView serverName;
    public final ImageView serverStrength;

    public ItemRecommendServerBinding(LinearLayout root, LinearLayout cardView, ConstraintLayout constraintLayout2,
                                      ImageView selectedServerCountryImg, TextView serverName, ImageView serverStrength) {
        this.root = root;
        this.cardView = cardView;
        this.constraintLayout2 = constraintLayout2;
        this.selectedServerCountryImg = selectedServerCountryImg;
        this.serverName = serverName;
        this.serverStrength = serverStrength;
    }
}
