package androidx.appcompat.widget;

public final class q_2 {
    public static String c(String s, int i) {
        return s + i;
    }
}
