package com.talranix.xindai.utils;

import android.util.Log;

/**
 * Logging helper writing under the tag "talranix". Nothing is written when DEBUG is false.
 */
public final class L {

    /**
     * Send a {@link Log#i(String, String, Throwable)} log message, with message {@code args} formatted with
     * {@link String#format(String, Object...)}.
     */
    public static void i(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    /**
     * Send a {@link Log#d(String, String, Throwable)} log message, with message {@code args} formatted with
     * {@link String#format(String, Object...)}.
     */
    public static void d(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    /**
     * Send a {@link Log#w(String, String, Throwable)} log message, with message {@code args} formatted with
     * {@link String#format(String, Object...)}.
     */
    public static void w(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    /**
     * Send a {@link Log#e(String, String, Throwable)} log message, with message {@code args} formatted with
     * {@link String#format(String, Object...)}.
     */
    public static void e(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }



    /**
     * The message is null and there are no format args; output depends only on the throwable.
     */
    public static void e(Throwable error) {
        log(Log.ERROR, error, null);
    }




    public static void e(Throwable error, String message, Object... args) {
        log(Log.ERROR, error, message, args);
    }

    private static void log(int priority, Throwable ex, String message, Object... args) {
        if (!DEBUG) {
            return;
        }
        // Formats only when args are given, so a message containing '%' with no args is logged as
        // it is.
        if (args.length > 0) {
            message = String.format(message, args);
        }
        if (ex == null) {
            Log.println(priority,"talranix", message);
        } else {
            String logMessage = String.format(LOG_FORMAT, message == null ? ex.getMessage() : message, Log.getStackTraceString(ex));
            Log.println(priority, "talranix", logMessage);
        }
    }

    private static boolean DEBUG = true;


    private static final String LOG_FORMAT = "%1$s\n%2$s";
}
