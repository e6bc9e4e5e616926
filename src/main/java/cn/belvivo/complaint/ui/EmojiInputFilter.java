/*
 * TextWatcher that undoes an edit when the inserted text holds a char outside the ranges accepted
 * by isValidChar, such as an emoji's surrogate halves. beforeTextChanged saves the text and
 * cursor, and onTextChanged checks the inserted slice; on a hit it shows a toast and puts the
 * saved text back. The restoring flag makes the watcher skip the callbacks caused by its own
 * setText.
 */
package cn.belvivo.complaint.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import belvivo.cccx.ui.ui.views.ToastUtil;

/**
 * 过滤emoji表情符号，暂时包括直接输入文字，粘帖复制，第三方输入法联想输入三大途径
 */
public class EmojiInputFilter implements TextWatcher {
    private boolean restoring;// 是否是还原状态
    private EditText editText;
    private int selectionEnd;// 当前光标存在的位置
    private String lastText;

    public EmojiInputFilter(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!restoring) {
            selectionEnd = editText.getSelectionEnd();
            lastText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, final int count) {
        // 当不是开启还原状态时会调用此方法，此时内容已经改变，but 光标的位置没改变
        if (!restoring) {
            // 当内容超过1时，进行过滤
            if (count >= 2) {
                CharSequence subSequence;
                // 获取到改变了的内容
                try {
                    // The slice starts at the cursor saved before the change, not at start; e.g.
                    // cursor 3 and count 2 checks chars 3 and 4.
                    subSequence = s.subSequence(selectionEnd, selectionEnd + count);
                } catch (Exception e) {
                    // If the saved cursor gives an invalid range, for example -1 when there is no
                    // selection, the edit is kept unchecked.
                    return;
                }
                if (containsEmoji(subSequence.toString())) {
                    // Set before setText so the nested callbacks skip snapshotting and filtering,
                    // and the nested onTextChanged clears the flag.
                    restoring = true;
                    ToastUtil.showMessage("不支持输入Emoji表情符号");
                    // 将内容重置为edittext
                    // setText是触发回调的，所以不用再replace原本的emoji文字了。
                    editText.setText(lastText);
                    // 获取到当前的可输入文本内容
                    Editable text = editText.getText();
                    // 光标移到文本末尾
                    if (text instanceof Spannable) {
                        // The cursor goes to the end of the text, not back to its saved position.
                        Selection.setSelection(text, text.length());
                    }
                }
            }
        } else {
            // 恢复，以开启下一次操作。
            restoring = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 是否包含emoji,有返回true
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            // Checks one UTF-16 unit at a time, so an emoji is caught by its surrogate halves
            // (0xD800–0xDFFF), which fall outside every accepted range.
            char codePoint = source.charAt(i);
            if (!isValidChar(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为非emoji的有效字符
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isValidChar(char codePoint) {
        // Accepts NUL, tab, LF and CR, plus the BMP apart from other control chars, surrogates,
        // 0xFFFE and 0xFFFF.
        return (codePoint == 0x0)
                || (codePoint == 0x9)
                || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
