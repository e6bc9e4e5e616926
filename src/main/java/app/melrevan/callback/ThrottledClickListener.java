/*
 * Click listener whose throttling is shared by every instance through the static ClickGate.enabled
 * flag. An accepted click closes the gate, posts GateResetRunnable on the view to reopen it after
 * delay milliseconds, and then runs the action with the stored view. Clicks that arrive while the
 * gate is closed, from any listener, are dropped.
 */
package app.melrevan.callback;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ThrottledClickListener implements View.OnClickListener {

    public final View view;

    public final long delay;

    public final Function1 action;

    public ThrottledClickListener(View view, long delay, Function1 action) {
        this.view = view;
        this.delay = delay;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ClickGate.GateLock unused = ClickGate.gateLock;
        if (ClickGate.enabled) {
            ClickGate.enabled = false;
            this.view.postDelayed(GateResetRunnable.INSTANCE, this.delay);
            this.action.invoke(this.view);
        }
    }
}
