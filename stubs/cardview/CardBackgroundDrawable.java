// Stand-in for androidx CardView's RoundRectDrawable: a filled rounded rectangle inset by its padding.
package cardview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class CardBackgroundDrawable extends Drawable {
    /**
     * Setting padding or radius here does not re-inset or redraw; the library's setters call
     * updateBounds and invalidateSelf.
     */
    public float padding;
    public float radius;
    public boolean insetForPadding;
    public boolean insetForRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF boundsF = new RectF();

    public CardBackgroundDrawable(int color, float radius) {
        this.radius = radius;
        paint.setColor(color);
    }

    public void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        if (insetForPadding) {
            float horizontal = ShadowPaddingCalculator.horizontalPadding(padding, radius, insetForRadius);
            float vertical = ShadowPaddingCalculator.verticalPadding(padding, radius, insetForRadius);
            boundsF.inset(horizontal, vertical);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
