/*
 * Wraps an EmojiKeyboardView in a popup and ties the popup's show and dismiss hooks to it: showing
 * opens the soft keyboard, and dismissing collapses panel and keyboard, drops focus and empties
 * the input. The public methods other than dispatchKeyEvent forward to the inner view, so the
 * constructor must inflate and look it up before any of them runs. Key events go to the inner view
 * first, and only those it does not consume reach the popup's own dispatch.
 */
package cn.belvivo.cccx_go.emoji.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.emoji.view.AtEditText;
import cn.belvivo.cccx_go.view.BasePopupView;

public class EmojiKeyboardPopView extends BasePopupView<String> {

    private final View.OnClickListener hideClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            keyboardView.hidePanelAndKeyboard();
        }
    };

    EmojiKeyboardView keyboardView;

    public EmojiKeyboardPopView(Context context) {
        this(context, null);
    }

    public EmojiKeyboardPopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiKeyboardPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching to this popup makes the layout its children, which the findViewById call just
        // below depends on.
        LayoutInflater.from(context).inflate(R.layout.go_pop_keyboard_view, this, true);
        keyboardView = findViewById(R.id.emoji_keyboard_view);
    }

    @Override
    protected void onShow(String s) {
        keyboardView.showKeyboard();
    }

    @Override
    protected View getMaskView() {
        return findViewById(R.id.mask_view);
    }

    public void setKeyboardListener(EmojiKeyboardView.KeyboardListener listener) {
        keyboardView.setKeyboardListener(listener);
    }


    @Override
    protected View getMainView() {
        return keyboardView;
    }

    /**
     * 同时收起Panel和键盘
     */
    public void hideKeyboard() {
        keyboardView.hidePanelAndKeyboard();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Collapse first, then clear focus and text, so the next show starts from an empty,
        // unfocused input.
        hideKeyboard();
        keyboardView.getEditText().clearFocus();
        keyboardView.getEditText().setText("");
    }

    public boolean isKeyboardShowing() {
        // This reports the emoji panel, not the soft keyboard: true whenever the panel is not
        // GONE, including INVISIBLE.
        return keyboardView.isPanelShowing();
    }


    public AtEditText getEditText() {
        return keyboardView.getEditText();
    }

    /**
     * 记录软键盘状态
     */
    public void recordKeyboardStatus() {
        keyboardView.recordKeyboardStatus();
    }


    /**
     * 解绑软件盘
     */
    public void unbindKeyboard() {
        keyboardView.detachKeyboard();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isConsume = false;
        // The inner view consumes back on ACTION_UP while its panel is not GONE, so one back press
        // both collapses the panel and closes the popup; other keys it consumes return true
        // without hiding.
        if (keyboardView.dispatchKeyEvent(event)) {
            isConsume = true;
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                hide();
            }
        } else {
            isConsume = super.dispatchKeyEvent(event);
        }

        return isConsume;
    }
}
