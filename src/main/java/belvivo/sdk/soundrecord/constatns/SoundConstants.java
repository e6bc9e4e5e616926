/*
 * Shared defaults; the fields are static but not final, so any caller can reassign them at
 * runtime.
 */
package belvivo.sdk.soundrecord.constatns;

public class SoundConstants {
    public static  String SEPARATOR = "_";
    public static int MAX_GROUP_SIZE = 20;
    public static int MAX_RECORD_LENGTH = 100;
    public static String DEFAULT_POSITION = "0";
}
