package cn.belvivo.common.travel.widget;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows a typed flight number in capitals (mu5138 is shown as MU5138); the text itself is left as
 * typed.
 */
public class FlightNoTransformation extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
