/*
 * Static bit extractors over a 64-bit style word; the class stores nothing.
 */
package vh;

/**
 * Decodes a terminal cell style: effect bits in the low 11 bits, the background colour from bit 16
 * and the foreground colour from bit 40. Effect bit 0x200 (foreground) or 0x400 (background) marks a
 * 24-bit colour, returned with full alpha; otherwise the colour is a palette index.
 */
public class ColorUtil {
    public static int getForeColor(long style) {
        if ((style & 0x200) != 0) {
            // If 0x200 is set and bits 40 and up hold 0x123456, the result is 0xff123456. Without
            // that flag, only 9 bits are read, giving a palette index from 0 to 511.
            return 0xff000000 | (int) ((style >>> 40) & 0xffffff);
        }
        return (int) ((style >>> 40) & 0x1ff);
    }

    public static int getBackColor(long style) {
        if ((style & 0x400) != 0) {
            return 0xff000000 | (int) ((style >>> 16) & 0xffffff);
        }
        // In true-colour mode the background comes from bits 16 to 39; otherwise its index comes
        // from bits 16 to 24.
        return (int) ((style >>> 16) & 0x1ff);
    }

    public static int getEffect(long style) {
        return (int) (style & 0x7ff);
    }
}
