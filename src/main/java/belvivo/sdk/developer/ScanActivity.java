/*
 * Developer screen that scans a code and can then open what was scanned. startScan hands a
 * callback to the scanner, and that callback logs the result, keeps it in scannedUrl and shows its
 * format and content in the text view. jumpToScannedUrl later passes the stored value to
 * Router.open, so the jump always uses the most recent scan, or an empty string if no scan has
 * finished yet.
 */
package belvivo.sdk.developer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import belvivo.sdk.developer.log.DeveloperLog;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import me.devilsen.czxing.Scanner;
import me.devilsen.czxing.code.BarcodeFormat;
import me.devilsen.czxing.view.ScanActivityDelegate;

/**
 * Debug开发者工具返回页面
 */
@Route(path = "/developer/scan", name = "二维码扫描页面")
public class ScanActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "ScanActivity";

    /**
     * Empty until the first scan result arrives; every later scan overwrites it.
     */
    private String scannedUrl = "";

    private Button scanButton;
    private TextView displayTextView;
    private Button jumpButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_developer);
        bindViews();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        scanButton = (Button) findViewById(R.id.developerScanBtn);
        displayTextView = (TextView) findViewById(R.id.developerScanDisplyTv);
        jumpButton = (Button) findViewById(R.id.developerScanJumpTv);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the scan button starts scanning and the jump button opens the
        // stored result; any other view is ignored.
        if (v.getId() == R.id.developerScanBtn) {
            startScan();

        } else if (v.getId() == R.id.developerScanJumpTv) {
            jumpToScannedUrl();
        }
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        ScanActivityDelegate.OnScanDelegate onScanDelegate = new ScanActivityDelegate.OnScanDelegate() {
            @Override
            public void onScanResult(Activity activity, final String result, BarcodeFormat format) {
                // Text shown to the user: the format name, several blank lines, then the raw
                // scanned content.
                final String display = "format = " + format.name() + "  \n\n\n\n\n url = \n" + result;
                DeveloperLog.info("ScanActivity", display);
                scannedUrl = result;
                // The text view is only touched through runOnUiThread, so this callback may run on
                // any thread without updating views off the main thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        displayTextView.setText(display);
                    }
                });

            }
        };
        // The callback is attached before start, so the result of this scan reaches it.
        Scanner.with(this).setOnScanResultDelegate(onScanDelegate).start();
    }

    /**
     * 点击跳转后的链接
     */
    private void jumpToScannedUrl() {
        try {
            DeveloperLog.info(TAG, "mUrl=" + scannedUrl);
            // Any exception thrown while routing is logged and swallowed, so the screen stays
            // open.
            Router.open(scannedUrl);
        } catch (Exception e) {
            DeveloperLog.error(TAG, "出现异常 = " + e.toString());
            e.printStackTrace();
        }
    }
}
