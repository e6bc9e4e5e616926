/*
 * Builds EmojiKeyboardView inside a plain FragmentActivity with a full-size content frame, then
 * checks its send button, its emoji panel and its back key through public methods and views. A
 * listener collects each sent text into a list. The panel's fragment is awaited in the fragment
 * manager. A back key-up must be consumed and close the panel.
 */
package cn.belvivo.cccx_go.emoji.plugin;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.emoji.fragment.EmotionMainFragment;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.tap;

/**
 * The Go detail's comment input bar: send only with text, the emoji panel in place of the
 * keyboard and the back key closing it.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiKeyboardViewTest {

    @Test
    public void sendsTextAndSwitchesToTheEmojiPanel() {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the bar watches the keyboard through the activity's content, so it is made inside a screen that has one
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen, new FrameLayout.LayoutParams(1080, 1920));
        final EmojiKeyboardView bar = new EmojiKeyboardView(activity);
        screen.addView(bar, new FrameLayout.LayoutParams(1080, 1920));
        final List<String> sent = new ArrayList<>();
        bar.setKeyboardListener(new EmojiKeyboardView.KeyboardListener() {
            public void onSend(String content) { sent.add(content); }
            public void onKeyboardShowing2(boolean isShowing) { }
        });
        TextView send = bar.findViewById(R.id.tv_confirm);

        // Text of spaces only keeps send disabled, while real text enables it.
        bar.getEditText().setText("   ");
        assertFalse(send.isEnabled());
        bar.getEditText().setText("好看");
        assertTrue(send.isEnabled());
        tap(send);
        // The listener got exactly one send, carrying the typed text.
        assertEquals("[好看]", sent.toString());

        assertFalse(bar.isPanelShowing());
        tap(bar.findViewById(R.id.btn_switch_emoji));
        // The emoji panel is a fragment put into fl_emotion_view, so the test waits until that
        // fragment is attached.
        AppSteps.waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_emotion_view)
                instanceof EmotionMainFragment);
        assertTrue(bar.isPanelShowing());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.panel_root).getVisibility());

        // dispatchKeyEvent returns true when the bar consumes the back key-up, and that key-up
        // closes the panel.
        assertTrue(bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(bar.isPanelShowing());
    }
}
