/*
 * Draws one dot of a paged indicator. The caller sets centerX, centerY and indicatorValue, then
 * calls drawCircle, which takes the radius, colors, stroke and animation type from fillPainter's
 * CircleConfig. The constructor builds every painter from one anti-aliased FILL Paint and the same
 * config.
 */
package app.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import animation.AnimationType;

import config.CircleConfig;

import painter.ArcPainter;
import painter.BlinkPainter;
import painter.DotPainter;
import painter.FadePainter;
import painter.FillPainter;
import painter.GlowPainter;
import painter.PulsePainter;
import painter.RingPainter;
import painter.ShadowPainter;
import painter.StrokePainter;

public class CircleDrawer {

    public FillPainter fillPainter;
    public RingPainter ringPainter;
    public ArcPainter arcPainter;
    public DotPainter dotPainter;
    public StrokePainter strokePainter;
    public ShadowPainter shadowPainter;
    public GlowPainter glowPainter;
    public FadePainter fadePainter;
    public PulsePainter pulsePainter;
    public BlinkPainter blinkPainter;

    /* The position of circle. */
    public int centerX;
    public int centerY;
    /* Index of the circle being drawn. */
    public int indicatorValue;


    /**
     * Each painter is given the same Paint instance and config; drawCircle itself uses only
     * fillPainter's config and paints.
     */
    public CircleDrawer(CircleConfig animationConfig) {
        Paint strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setAntiAlias(true);

        fillPainter = new FillPainter(strokePaint, animationConfig);
        arcPainter = new ArcPainter(strokePaint, animationConfig);
        ringPainter = new RingPainter(strokePaint, animationConfig);
        dotPainter = new DotPainter(strokePaint, animationConfig);
        strokePainter = new StrokePainter(strokePaint, animationConfig);
        shadowPainter = new ShadowPainter(strokePaint, animationConfig);
        glowPainter = new GlowPainter(strokePaint, animationConfig);
        fadePainter = new FadePainter(strokePaint, animationConfig);
        pulsePainter = new PulsePainter(strokePaint, animationConfig);
        blinkPainter = new BlinkPainter(strokePaint, animationConfig);
    }



    /**
     * Draws one circle of the indicator.
     * <p>
     * Calculation of circle is done based on circle 'center'.
     */
    public void drawCircle(Canvas canvas, boolean isPageSelected) {
        if (arcPainter == null) {
            return;
        }

        FillPainter painter = fillPainter;
        int position = indicatorValue;
        int x = centerX;
        int y = centerY;
        CircleConfig config = (CircleConfig) painter.config;
        float radius = config.radius;
        int stroke = config.stroke;
        float scaleFactor = config.scaleFactor;
        int color = config.selectedColor;
        int unselectedColor = config.unselectedColor;
        int selectedPosition = config.selectedPosition;
        AnimationType animationType = config.getAnimationType();
        // Under SCALE the radius is scaled for unselected dots, and under SCALE_DOWN for the
        // selected one; for example, radius 6 with scaleFactor 1.7 draws 10.2.
        if (animationType == AnimationType.SCALE && !isPageSelected
                || animationType == AnimationType.SCALE_DOWN && isPageSelected) {
            radius *= scaleFactor;
        }
        // Which dot is selected comes from comparing indicatorValue with config.selectedPosition;
        // isPageSelected only affects scaling.
        if (position != selectedPosition) {
            color = unselectedColor;
        }
        Paint paint;
        // Under FILL, unselected dots use strokePaint with the config stroke width; every other
        // case uses the painter's paint. Either way the color is then set to the one chosen above.
        if (animationType == AnimationType.FILL && position != selectedPosition) {
            paint = painter.strokePaint;
            paint.setStrokeWidth(stroke);
        } else {
            paint = (Paint) painter.paint;
        }
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
    }
}
