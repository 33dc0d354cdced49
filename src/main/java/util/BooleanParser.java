/*
 * Reads a string as true only if, after trimming and lower-casing, it matches one of TRUE_STRINGS;
 * for example, " YES " becomes "yes" and is true.
 */
package util;

import app.util.CollectionUtils;

import java.util.Set;

import cn.hutool.core.util.StrUtil;

/**
 * 将字符串转为boolean值。
 */
public class BooleanParser {
    public static final Set<String> TRUE_STRINGS = CollectionUtils.newHashSetOf(new String[]{
            "true", "yes", "y", "t", "ok", "1", "on", "是", "对", "真", "對", "√"
    });

    /**
     * 判断该字符串是否为true。
     *
     */
    public static boolean isTrue(String str) {
        // Null, empty or whitespace-only input is false, as is any text not in the set.
        if (StrUtil.isNotBlank(str)) {
            String trimmedLowerCaseStr = str.trim().toLowerCase();
            return TRUE_STRINGS.contains(trimmedLowerCaseStr);
        } else {
            return false;
        }
    }
}
