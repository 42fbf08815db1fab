/*
 * Stand-in for the maker's com.metaforge.util library, which this project does not hold. Written
 * from this project's callers: only the members they call.
 */
package com.metaforge.util;

public final class StringUtil {

    private StringUtil() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** True when both are null, or both are equal. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
