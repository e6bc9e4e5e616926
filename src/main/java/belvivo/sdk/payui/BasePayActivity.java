package belvivo.sdk.payui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the pay UI pages: a plain AppCompatActivity whose window keeps the soft keyboard from
 * resizing the cashier sheet.
 */
public abstract class BasePayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }
}
