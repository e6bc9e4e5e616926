/*
 * Static logging helper gated by the enabled flag: debug and error append a call-site stack frame
 * when showLocation is set and then pass the text to printLong with a chunk length of 3000.
 */
package com.quanotor.author.util;

public class Logger {

    public static boolean enabled = false;

    public static boolean showLocation = true;

    private static StackTraceElement getStackElement(int lineIndex) {
        StackTraceElement ste[] = Thread.currentThread().getStackTrace();

        ste = Thread.currentThread().getStackTrace();

        return ste[lineIndex];
    }

    private static String appendLocation(String message) {
        if (showLocation) {
            // Index 5 is counted from the top of the current thread's stack, so the frame shown
            // depends on the exact nesting of getStackElement, appendLocation and the public
            // method; adding a wrapper call shifts it.
            return message + " [" + getStackElement(5) + "]";
        }
        return message;
    }

    public static void printLong(String message, int perLen) {
        if (message.length() > perLen) {
            String content = "" + message.substring(0, perLen);
            if ((message.length() - perLen) > perLen) {
                printLong(message.substring(perLen, message.length()), perLen);
            } else {
                content += message.substring(perLen, message.length());
                content += "";
            }
        } else {
            message += "";
        }
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            message = appendLocation(message);
            printLong(message, 3000);
        }
    }

    public static void error(String tag, String message) {
        if (enabled) {
            message = appendLocation(message);
            printLong(message, 3000);
        }
    }
}
