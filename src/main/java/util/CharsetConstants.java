package util;

import charsets.StandardEncodings;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public class CharsetConstants {
    /**
     * Set once at class load from StandardEncodings.DEFAULT and never changed.
     */
    public static final Charset DEFAULT_CHARSET;

    static {
        Charset alternate = StandardEncodings.ALTERNATE;
        DEFAULT_CHARSET = StandardEncodings.DEFAULT;
        try {
            Charset.forName("GBK");
        } catch (UnsupportedCharsetException e) {
        }
    }
}
