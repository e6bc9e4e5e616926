/*
 * An EditText that passes delete presses to a listener instead of deleting text. Its input
 * connection is wrapped so that a one-character backward delete from a soft keyboard becomes DEL
 * key events. sendKeyEvent() then hands each DEL press to DelKeyListener and consumes it, whenever
 * a listener is set.
 */
package cn.belvivo.common.views.vercode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class SecurityEditText extends AppCompatEditText {

    private DelKeyListener delKeyListener;

    public SecurityEditText(Context context) {
        super(context);
    }

    public SecurityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecurityEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        InputConnection connection = super.onCreateInputConnection(editorInfo);
        if (connection == null) {
            return null;
        }
        // Wrapping the framework connection routes the keyboard's calls through
        // DelKeyInputConnection.
        return new DelKeyInputConnection(connection, true);
    }

    public void setDelKeyEventListener(DelKeyListener listener) {
        this.delKeyListener = listener;
    }

    private class DelKeyInputConnection extends InputConnectionWrapper {

        public DelKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        // Soft keyboards may delete via deleteSurroundingText instead of a DEL key event
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if (beforeLength == 1 && afterLength == 0) {
                // Only a single-character backspace is converted; other lengths pass through and
                // delete text as usual. The result is true only when both the down and up events
                // are accepted.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only ACTION_DOWN is consumed, so one press calls onDelKey() once. The UP event, and
            // any DEL sent while no listener is set, go on to the wrapped connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getKeyCode() == KeyEvent.KEYCODE_DEL && delKeyListener != null) {
                delKeyListener.onDelKey();
                return true;
            }
            return super.sendKeyEvent(event);
        }
    }

    public interface DelKeyListener {
        void onDelKey();
    }
}
