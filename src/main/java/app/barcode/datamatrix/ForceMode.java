/*
 * Three constants for no forcing, forcing square or forcing rectangle.
 */
package app.barcode.datamatrix;

public enum ForceMode {
    FORCE_NONE,
    FORCE_SQUARE,
    FORCE_RECTANGLE
}
