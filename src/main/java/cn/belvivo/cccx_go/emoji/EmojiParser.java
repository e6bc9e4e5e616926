package cn.belvivo.cccx_go.emoji;

import android.content.Context;
import android.text.SpannableString;

/**
 * Turns a comment's text into what its row shows. The app ships no image emoji (no pack, picture
 * or table of codes is in it), so emoji stay the text characters they are sent as.
 */
public final class EmojiParser {

    private EmojiParser() {
    }

    /** The text to show (empty for none); type and clickable are the callers' row kind and link flag. */
    public static SpannableString parse(int type, Context context, String text, boolean clickable) {
        return new SpannableString(text == null ? "" : text);
    }

    public static SpannableString parse(int type, Context context, String text) {
        return parse(type, context, text, false);
    }
}
