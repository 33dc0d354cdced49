/*
 * Exposes a default charset fixed during class initialization; the static block also looks up GBK
 * and swallows UnsupportedCharsetException, so a platform lacking it still loads the class.
 */
package util;

import cn.hutool.core.util.CharsetUtil;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public class CharsetConstants {
    /**
     * Set once at class load from CharsetUtil.CHARSET_UTF_8 and never changed.
     */
    public static final Charset DEFAULT_CHARSET;

    static {
        Charset alternate = CharsetUtil.CHARSET_ISO_8859_1;
        DEFAULT_CHARSET = CharsetUtil.CHARSET_UTF_8;
        try {
            Charset.forName("GBK");
        } catch (UnsupportedCharsetException e) {
        }
    }
}
