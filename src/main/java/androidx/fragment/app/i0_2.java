package androidx.fragment.app;

public final class i0_2 {
    public static int a(int a, int b, int c, int d) {
        return a * b / c + d;
    }
}
