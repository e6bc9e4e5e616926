/*
 * Key listener that consumes back-key events (key code 4) with a repeat count of 0, so they do not
 * reach the dialog. The constructor ignores its dialog argument.
 */
package app.melrevan.callback;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogKeyListener implements DialogInterface.OnKeyListener {
    public DialogKeyListener(BaseDialog baseDialog) {
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return i == 4 && keyEvent.getRepeatCount() == 0;
    }
}
