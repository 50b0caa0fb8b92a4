/*
 * Stand-in for the outside com.jzt.wotu library, which is not served: only the member that this
 * project calls, handed on to commons-lang3.
 */
package com.jzt.wotu;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isBlank(String value) {
        return org.apache.commons.lang3.StringUtils.isBlank(value);
    }
}
