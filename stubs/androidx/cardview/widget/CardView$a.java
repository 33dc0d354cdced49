// Stand-in for androidx CardView's delegate: its card, background and shadow padding.
package androidx.cardview.widget;

import android.graphics.drawable.Drawable;

import cardview.CardDelegate;

public class CardView$a implements CardDelegate {
    public final CardView this$0;
    public Drawable a;

    public CardView$a(CardView card) {
        this.this$0 = card;
    }

    public boolean getPreventCornerOverlap() {
        return this$0.getPreventCornerOverlap();
    }

    public void setShadowPadding(int left, int top, int right, int bottom) {
        this$0.setPadding(left, top, right, bottom);
    }
}
