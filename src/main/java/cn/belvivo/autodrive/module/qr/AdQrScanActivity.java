package cn.belvivo.autodrive.module.qr;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;

/**
 * The boarding QR scan (/auto/scan): the order detail waits for its result (request 1111, the
 * code under "qrcode"). The camera is a device this host lacks, so the page reads no picture: a
 * code reaches it through {@link #onScanned(String)}, which a scanner would call.
 */
@Route(path = "/auto/scan")
public class AdQrScanActivity extends BaseActivity2 {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setText("请扫描车上的二维码");
        setContentView(hint);
    }

    /** Hands the scanned code back to the page that opened the scan. */
    public void onScanned(String code) {
        Intent data = new Intent();
        data.putExtra("qrcode", code);
        setResult(RESULT_OK, data);
        finish();
    }
}
