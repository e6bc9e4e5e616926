package cn.belvivo.menu.module.env;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.webview.H5UrlBuilder;

/**
 * Developer options → web test: the developer types a page address (a full URL, or a path on the
 * H5 host) and opens it in the app's web view.
 */
public class WebTextActivity extends BaseActivity2 {

    public static Intent createIntent(Context context) {
        return new Intent(context, WebTextActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText urlEdit = new EditText(this);
        urlEdit.setHint("https://... 或 H5 路径");
        Button open = new Button(this);
        open.setText("打开");
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlEdit.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // A path without a scheme is resolved against the H5 host.
                H5UrlBuilder.openWebView(url, !url.contains("://"));
            }
        });
        layout.addView(urlEdit);
        layout.addView(open);
        setContentView(layout);
    }
}
