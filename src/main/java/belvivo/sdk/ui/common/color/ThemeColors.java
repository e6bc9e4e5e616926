/*
 * Holds the shared UI palette as ARGB ints, each parsed once from a hex string when the class is
 * first initialized. The fields are public and not final, so a reassignment anywhere changes the
 * color for every later reader.
 */
package belvivo.sdk.ui.common.color;

public class ThemeColors {
    /**
     * Parsing goes through ColorParser, so a malformed string would leave the field at 0 instead
     * of failing class initialization.
     */
    public static int colorGreen = ColorParser.parseColor("#00BB2C");
    public static int colorRed = ColorParser.parseColor("#EE666A");
    public static int colorAmber = ColorParser.parseColor("#FFBF00");
    public static int colorGreenLight = ColorParser.parseColor("#00BB2C");
    public static int colorGreenDark = ColorParser.parseColor("#00BB2C");
    public static int colorBlue = ColorParser.parseColor("#6699EE");
    public static int colorOrange = ColorParser.parseColor("#FF991A");
    public static int colorTeal = ColorParser.parseColor("#17BB88");
    public static int colorCoral = ColorParser.parseColor("#E76A6A");
    public static int colorSlateGray = ColorParser.parseColor("#9393B4");
    /**
     * The grays run from darkest (900) to lightest (50).
     */
    public static int colorGray900 = ColorParser.parseColor("#28282D");
    public static int colorGray800 = ColorParser.parseColor("#44444B");
    public static int colorGray700 = ColorParser.parseColor("#666670");
    public static int colorGray500 = ColorParser.parseColor("#88888E");
    public static int colorGray300 = ColorParser.parseColor("#D0D0D2");
    public static int colorGray200 = ColorParser.parseColor("#E7E7E8");
    public static int colorGray100 = ColorParser.parseColor("#F1F2F5");
    public static int colorGray50 = ColorParser.parseColor("#F6F7F9");
    public static int colorWhite = ColorParser.parseColor("#FFFFFF");
}
