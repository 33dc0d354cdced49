// Stand-in for androidx CardView's shadow padding: room for the shadow, and for the corners when asked.
package cardview;

public final class ShadowPaddingCalculator {
    private static final double CORNER_FACTOR = 1 - Math.cos(Math.toRadians(45));

    public static float horizontalPadding(float elevation, float radius, boolean addForCorners) {
        return addForCorners ? (float) (elevation + CORNER_FACTOR * radius) : elevation;
    }

    public static float verticalPadding(float elevation, float radius, boolean addForCorners) {
        return addForCorners ? (float) (elevation * 1.5f + CORNER_FACTOR * radius) : elevation * 1.5f;
    }
}
