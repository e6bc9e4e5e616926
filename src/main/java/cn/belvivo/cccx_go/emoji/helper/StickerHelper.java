package cn.belvivo.cccx_go.emoji.helper;

import android.text.Editable;
import android.widget.EditText;

/**
 * Puts a sticker's content into an input.
 */
public final class StickerHelper {

    private StickerHelper() {
    }

    /** Inserts the content at the cursor (replacing a selection) and leaves the cursor after it. */
    public static void insertSticker(EditText editText, String content) {
        if (content == null || content.isEmpty()) {
            return;
        }
        Editable text = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        text.replace(start, end, content);
        editText.setSelection(start + content.length());
    }
}
