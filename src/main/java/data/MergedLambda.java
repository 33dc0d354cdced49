package data;

import kotlin.jvm.functions.Function1;

/**
 * Formats one stack frame of a crash report as a "\tat ..." line.
 */
public final class MergedLambda implements Function1<Object, CharSequence> {
    public final int kind;

    public MergedLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(Object frame) {
        return "\tat " + frame;
    }
}
