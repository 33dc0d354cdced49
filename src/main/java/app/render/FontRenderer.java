package app.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import vh.ColorUtil;

/**
 * Draws styled text runs on a {@link Canvas} using a specific font and size.
 */
@SuppressWarnings("deprecation")
public final class FontRenderer {

  public final Paint paint = new Paint();


  public final Typeface typeface;


  public final int fontSize;

  /**
   * Line spacing of the font in pixels, rounded up.
   */
  public final int lineHeight;

  /**
   * Ascent of the font in pixels, rounded up. Usually negative.
   */
  public final int ascent;

  /**
   * Line spacing plus the (negative) ascent.
   */
  public final int cellHeight;

  /**
   * Width of one character in pixels.
   */
  public final float charWidth;

  /**
   * Holds widths for char codes 0 to 126 only. Code 127 and above are not measured here.
   */
  public final float[] charWidths = new float[127];

  public FontRenderer(int size, Typeface typeface) {
    this.fontSize = size;
    this.typeface = typeface;
    this.paint.setTypeface(typeface);
    this.paint.setAntiAlias(true);
    this.paint.setTextSize(size);

    this.lineHeight = (int) Math.ceil(this.paint.getFontSpacing());
    // The ascent is negative, and ceil rounds it toward zero: -11.3 becomes -11.
    this.ascent = (int) Math.ceil(this.paint.ascent());
    // With lineHeight 14 and ascent -11 this gives 3. The background spans y - 14 to y, which is
    // exactly lineHeight.
    this.cellHeight = this.lineHeight + this.ascent;

    this.charWidth = this.paint.measureText("X");

    StringBuilder buf = new StringBuilder(" ");
    for (int i = 0; i < this.charWidths.length; i++) {
      buf.setCharAt(0, (char) i);
      this.charWidths[i] = this.paint.measureText(buf, 0, 1);
    }
  }


  public final void drawTextRun(Canvas canvas, char[] text, int[] palette, float y, int startColumn,
      int runWidthColumns, int runWidth, int textOffset, float textAdvance, int color,
      int cursorStyle, long textStyle, boolean reverseVideo) {
    final int foreColor = ColorUtil.getForeColor(textStyle);
    final int effect = ColorUtil.getEffect(textStyle);
    final int backColor = ColorUtil.getBackColor(textStyle);

    // Bit flags of the effect value.
    final boolean bold = (effect & 9) != 0;
    final boolean underline = (effect & 4) != 0;
    final boolean italic = (effect & 2) != 0;
    final boolean strikeThrough = (effect & 0x40) != 0;
    final boolean dim = (effect & 0x100) != 0;

    final int foreColorId;
    if ((foreColor & 0xff000000) == 0xff000000) {
      // 24-bit color bit set.
      foreColorId = foreColor;
    } else if (bold && foreColor >= 0 && foreColor < 8) {
      // Let bold have bright colors if applicable (background won't care about this).
      foreColorId = foreColor + 8;
    } else {
      foreColorId = foreColor;
    }

    // A non-24-bit color is an index and must lie inside the palette.
    final int foreColorARGB = (foreColorId & 0xff000000) == 0xff000000 ? foreColor : palette[foreColorId];
    final int backColorARGB = (backColor & 0xff000000) == 0xff000000 ? backColor : palette[backColor];

    // Swap foreground and background for inverse or reverse video:
    final int tempForeColor = (reverseVideo ^ (effect & 0x10) != 0) ? backColorARGB : foreColorARGB;
    final int tempBackColor = (reverseVideo ^ (effect & 0x10) != 0) ? foreColorARGB : backColorARGB;

    boolean savedMatrix = false;
    float left = this.charWidth * startColumn;
    float right = left + this.charWidth * runWidthColumns;
    // Squeeze or stretch the run when its measured width differs from its column count.
    final float measuredColumns = textAdvance / this.charWidth;
    // A run 2 columns wide that measures 2.5 is scaled by 0.8. left and right are multiplied by
    // 1.25, so they land on their columns after scaling.
    if (Math.abs(measuredColumns - runWidthColumns) > 0.01) {
      canvas.save();
      canvas.scale(runWidthColumns / measuredColumns, 1.f);
      final float factor = measuredColumns / runWidthColumns;
      left *= factor;
      right *= factor;
      savedMatrix = true;
    }

    // The fill is skipped when the color equals palette entry 257, so the palette needs at least
    // 258 entries.
    if (tempBackColor != palette[257]) {
      this.paint.setColor(tempBackColor);
      canvas.drawRect(left, y - this.cellHeight + this.ascent, right, y, this.paint);
    }

    if (color != 0) {
      this.paint.setColor(color);
      // This works out to lineHeight. Style 1 keeps a quarter of the height, and style 2 keeps a
      // quarter of the width.
      float cursorHeight = this.cellHeight - this.ascent;
      float cursorRight = right;
      // Style 1 draws an underline, style 2 a bar.
      if (cursorStyle == 1) {
        cursorHeight = (float) (cursorHeight / 4.0);
      } else if (cursorStyle == 2) {
        cursorRight = (float) (cursorRight - (cursorRight - left) * 3.0f / 4.0);
      }
      canvas.drawRect(left, y - cursorHeight, cursorRight, y, this.paint);
    }

    // Bit 0x20 skips the glyphs, while the background and cursor are still drawn.
    if ((effect & 0x20) == 0) {
      int textColor = tempForeColor;
      if (dim) {
        int red = (0xFF & (textColor >> 16));
        int green = (0xFF & (textColor >> 8));
        int blue = (0xFF & textColor);
        // Dim: scale each color channel to two thirds.
        red = red * 2 / 3;
        green = green * 2 / 3;
        blue = blue * 2 / 3;
        textColor = 0xFF000000 + (red << 16) + (green << 8) + blue;
      }
      // Every flag is set explicitly because the shared paint would otherwise carry the last run's
      // style.
      this.paint.setFakeBoldText(bold);
      this.paint.setUnderlineText(underline);
      this.paint.setTextSkewX(italic ? -0.35f : 0.f);
      this.paint.setStrikeThruText(strikeThrough);
      this.paint.setColor(textColor);
      canvas.drawText(text, runWidth, textOffset, left, y - this.cellHeight, this.paint);
    }

    if (savedMatrix) {
      canvas.restore();
    }
  }

}
