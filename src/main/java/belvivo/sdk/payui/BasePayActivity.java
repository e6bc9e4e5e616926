package belvivo.sdk.payui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the pay UI pages: an AppCompatActivity whose window keeps the soft keyboard from
 * resizing the cashier sheet, subscribed to the EventBus while it lives (the cashier's
 * slide-in-ended and intimate-payer events arrive through it).
 */
public abstract class BasePayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
