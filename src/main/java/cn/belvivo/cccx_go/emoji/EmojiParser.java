package cn.belvivo.cccx_go.emoji;

import android.content.Context;
import android.text.SpannableString;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.cccx_go.emoji.bean.pack.base.EmojiPackage;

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

    /**
     * The emoji panel's packages: none, as the app ships none; the panel then shows no pages or tabs
     * (enablePaste, the panel's paste switch, changes nothing without a package).
     */
    public static List<EmojiPackage> getEmojiPackages(boolean enablePaste) {
        return new ArrayList<>();
    }
}
