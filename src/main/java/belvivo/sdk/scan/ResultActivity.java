/*
 * Displays the string passed under the "result" intent extra and lets the user copy it with a
 * button. The copied text is whatever the view currently shows, and a short toast confirms the
 * copy.
 */
package belvivo.sdk.scan;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 扫码结果界面
 */
public class ResultActivity extends Activity implements View.OnClickListener {
    private TextView resultTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);

        // getStringExtra returns null when the launching intent carries no "result" extra.
        String result = getIntent().getStringExtra("result");
        resultTxt = (TextView) findViewById(R.id.text_view_scan_result);
        Button copyBtn = (Button) findViewById(R.id.button_scan_copy);
        resultTxt.setText(result);

        // copyBtn is the only view given this listener, so onClick does not need to check which
        // view was tapped.
        copyBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the displayed text with an empty clip label.
        ClipData myClip = ClipData.newPlainText("", resultTxt.getText().toString());
        myClipboard.setPrimaryClip(myClip);
        Toast.makeText(ResultActivity.this, "\u5df2\u590d\u5236", Toast.LENGTH_SHORT).show();
    }
}
