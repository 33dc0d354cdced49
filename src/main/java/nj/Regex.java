package nj;

import java.io.Serializable;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents an immutable regular expression.
 * Can match an input CharSequence against the expression.
 */
public final class Regex implements Serializable {

    /**
     * Pattern is Serializable, which lets this class be Serializable too.
     */
    public final java.util.regex.Pattern nativePattern;

    /**
     * Compiles the given regular expression [pattern] into the Regex instance.
     */
    public Regex(String pattern) {
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        // Invalid syntax throws PatternSyntaxException here, not at match time.
        Pattern patterns = Pattern.compile(pattern);
        Intrinsics.checkNotNullExpressionValue(patterns, "compile(pattern)");
        this.nativePattern = patterns;
    }

    public final boolean matches(CharSequence input) {
        // The whole input must match, not just a part of it.
        return this.nativePattern.matcher(input).matches();
    }


    /**
     * Returns the string representation of this matcher, i.e. the regular expression itself.
     */
    @Override
    public String toString() {
        String pattern = this.nativePattern.toString();
        Intrinsics.checkNotNullExpressionValue(pattern, "nativePattern.toString()");
        return pattern;
    }

}
