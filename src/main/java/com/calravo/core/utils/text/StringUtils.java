package com.calravo.core.utils.text;

/**
 * Plain Java, so it runs in unit tests without Android classes.
 */
public final class StringUtils {

    /** True for null or "" (not for blanks). */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
