/*
 * A chat-style input bar made of an AtEditText, a toggle between soft keyboard and emoji panel,
 * and a send button. The constructor inflates the layout, resolves the host Activity, binds
 * listeners, then registers with the kpswitch helpers: KeyboardUtil reports keyboard visibility to
 * the KeyboardListener, and KPSwitchConflictUtil swaps panel and keyboard when the toggle is
 * tapped. Opening the panel loads a new EmotionMainFragment whose clicks insert emoji codes,
 * stickers or deletes into the input. The send button hands the whole text to the listener and is
 * enabled only while the trimmed text is non-empty. The layout listener stays registered until
 * detachKeyboard is called.
 */
package cn.belvivo.cccx_go.emoji.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.emoji.EmojiParser;
import cn.belvivo.cccx_go.emoji.fragment.EmotionMainFragment;
import cn.belvivo.cccx_go.emoji.helper.StickerHelper;
import cn.belvivo.cccx_go.emoji.bean.item.CustomEmoji;
import cn.belvivo.cccx_go.emoji.bean.item.EmojiItem;
import cn.belvivo.cccx_go.emoji.bean.item.ImageEmoji;
import cn.belvivo.cccx_go.emoji.view.AtEditText;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

public class EmojiKeyboardView extends LinearLayout {
    private KPSwitchFSPanelLinearLayout panelRoot;
    private AtEditText editInput;
    private ImageView switchButton;
    private TextView confirmButton;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    private Activity activity;
    /**
     * Caps only emoji codes inserted from the panel; typed text and stickers are not checked
     * against it.
     */
    private final int maxLength = 200;
    private KeyboardListener keyboardListener;


    public EmojiKeyboardView(Context context) {
        this(context, null);
    }

    public EmojiKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.keyboaed_emoji_view, this, true);
        setOrientation(VERTICAL);
        // The host must be a FragmentActivity, because showEmotionPanel casts it and
        // recordKeyboardStatus uses its window.
        activity = ActivityUtil2.getActivity(context);
        bindViews();
        // Must follow bindViews, since it uses panelRoot, editInput and switchButton.
        setupKeyboard();
    }

    private void bindViews() {
        confirmButton = findViewById(R.id.tv_confirm);
        panelRoot = findViewById(R.id.panel_root);
        editInput = findViewById(R.id.edit_input);
        switchButton = findViewById(R.id.btn_switch_emoji);

        // A view keeps a single OnKeyListener, so this replaces the one AtEditText installs for
        // itself in its init.
        editInput.setOnKeyListener(keyListener);
        confirmButton.setOnClickListener(confirmClickListener);
        editInput.addTextChangedListener(inputWatcher);
    }

    private void setupKeyboard() {
        // 主动注册掉Listener
        keyboardLayoutListener = KeyboardUtil.attach(activity, panelRoot,
                new KeyboardUtil.OnKeyboardShowingListener() {
                    @Override
                    public void onKeyboardShowing(boolean isShowing) {
                        if (keyboardListener != null) {
                            // Visibility changes before setKeyboardListener is called are dropped.
                            keyboardListener.onKeyboardShowing2(isShowing);
                        }
                    }
                });


        KPSwitchConflictUtil.attach(panelRoot, editInput, new KPSwitchConflictUtil.SwitchClickListener() {
                    @Override
                    public void onClickSwitch(View switchView, boolean isSwitchingToPanel) {
                        // Going to the panel loads the fragment, shows the keyboard icon on the
                        // toggle and removes focus from the input; going back restores the
                        // expression icon and refocuses the input so the keyboard has a target.
                        if (isSwitchingToPanel) {
                            showEmotionPanel();
                            if (switchView.getId() == R.id.btn_switch_emoji) {
                                switchButton.setImageResource(
                                        R.drawable.go_605_ic_keybord);
                            }
                            editInput.clearFocus();
                        } else {
                            switchButton.setImageResource(R.drawable.go_120_ic_expression);
                            editInput.requestFocus();
                        }
                    }
                },
                new KPSwitchConflictUtil.SubPanelAndTrigger(panelRoot.findViewById(R.id.fl_emotion_view), switchButton));

        // Lets a plain tap on the input hide the panel.
        editInput.setPanelLayout(panelRoot);
    }

    /**
     * Each call replaces the container with a new fragment, so panel state is not kept between
     * openings; commit only schedules the transaction.
     */
    private void showEmotionPanel() {
        FragmentManager fragmentManager =
                ((FragmentActivity) activity).getSupportFragmentManager();

        // 传入开关
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_enable_paste", true);
        EmotionMainFragment fragment = new EmotionMainFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_emotion_view, fragment);
        transaction.commit();

        fragment.setOnEmotionClickListener(new EmotionMainFragment.EmotionClickListener() {
            @Override
            public void onTextEmojiClick(EmojiItem emojiItem, int position) {
                String textToInsert = emojiItem.getCode();
                // Inserts that would exceed the cap are ignored silently: with 198 characters, a
                // 3-character code gives 201 and nothing happens.
                if (editInput.getText().length() + textToInsert.length() <= maxLength) {
                    int start = editInput.getSelectionStart();
                    // The whole text is rebuilt with the code at the cursor and parsed again, then
                    // the cursor goes after the code, clamped to the new length: cursor 5 and code
                    // length 2 give selection 7 unless the parsed text is shorter.
                    StringBuilder stringBuilder = new StringBuilder(editInput.getText().toString());
                    stringBuilder.insert(start, textToInsert);
                    editInput.setText(EmojiParser.parse(0, activity, stringBuilder.toString()));
                    editInput.setSelection(Math.min(textToInsert.length() + start, editInput.getText().length()));
                }

            }

            @Override
            public void onImageEmojiClick(ImageEmoji sticker, int position) {
                StickerHelper.insertSticker(editInput, sticker.getContent());
            }

            @Override
            public void onCustomEmojiClick(CustomEmoji customEmojiItem, int position) {

            }

            @Override
            public void onDeleteClick() {
                // Sends only a down event, as a hardware delete press would start.
                editInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });
    }

    public void recordKeyboardStatus() {
        panelRoot.recordKeyboardStatus(activity.getWindow());
    }

    public void detachKeyboard() {
        if (keyboardLayoutListener != null) {
            KeyboardUtil.detach(activity, keyboardLayoutListener);
        }
    }


    public void showKeyboard() {
        KPSwitchConflictUtil.showKeyboard(panelRoot, editInput);
    }

    public void hidePanelAndKeyboard() {
        // The icon is reset first so the toggle shows the expression icon the next time the bar
        // appears.
        switchButton.setImageResource(R.drawable.go_120_ic_expression);
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
    }

    /**
     * 返回键主动隐藏Panel
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isConsume = false;
        // Panel INVISIBLE counts as showing; the event is consumed without reaching children.
        if (event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && panelRoot.getVisibility() != View.GONE) {
            isConsume = true;
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        } else {
            isConsume = super.dispatchKeyEvent(event);
        }

        return isConsume;
    }

    public boolean isPanelShowing() {
        return panelRoot.getVisibility() != View.GONE;
    }




    private OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean isConsume = false;
            if (event.getAction() == KeyEvent.ACTION_UP
                    && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back on the input is consumed only while the panel shows; otherwise the default
                // back handling runs.
                if (isPanelShowing()) {
                    isConsume = true;
                    hidePanelAndKeyboard();
                }
            } else {
                isConsume = false;
            }

            return isConsume;
        }
    };

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only input such as two spaces keeps send disabled.
            confirmButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
        }
    };

    private OnClickListener confirmClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (keyboardListener != null) {
                // The text is sent untrimmed.
                keyboardListener.onSend(editInput.getText().toString());
            }
        }
    };


    public void setKeyboardListener(KeyboardListener listener) {
        keyboardListener = listener;
    }


    public AtEditText getEditText() {
        return editInput;
    }



    /**
     * onSend receives the full input on confirm; onKeyboardShowing2 receives the soft keyboard
     * visibility reported by KeyboardUtil.
     */
    public interface KeyboardListener {
        void onSend(String content);

        void onKeyboardShowing2(boolean isShowing);
    }
}
