/*
 * Stand-in for the outside com.jzt.wotu library, which is not served: only the member that this
 * project calls.
 */
package com.jzt.wotu.util.extension;

import java.util.stream.Collectors;

import org.apache.commons.lang3.exception.ExceptionUtils;

public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    /**
     * The message of the exception and of each of its causes, each followed by the class and line
     * where it was thrown.
     */
    public static String getAllExceptionMessageWithLineID(Throwable throwable) {
        return ExceptionUtils.getThrowableList(throwable).stream().map(t -> {
            StackTraceElement[] trace = t.getStackTrace();
            String where = trace.length == 0 ? "" : " at " + trace[0].getClassName() + ":" + trace[0].getLineNumber();
            return t.getClass().getName() + ": " + t.getMessage() + where;
        }).collect(Collectors.joining("; caused by "));
    }
}
