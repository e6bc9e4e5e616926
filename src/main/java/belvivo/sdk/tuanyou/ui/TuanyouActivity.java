/*
 * Routed screen that shows a web page in a WebView driven by UXTuanyouCore, under a title bar.
 * onCreate injects the url, styles the status bar, wires the back and close buttons, and
 * initialises the core with callbacks that update the progress bar and title before loading the
 * url. The back key and back button move back through web history via the core, the close button
 * finishes the activity, and onDestroy releases the core and the status-bar helper.
 */
package belvivo.sdk.tuanyou.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.tuanyou.R;
import belvivo.sdk.tuanyou.core.UXTuanyouCore;

import com.gyf.barlibrary.ImmersionBar;

@Route(path = "/appCenter/tuanyou")
public class TuanyouActivity extends AppCompatActivity implements View.OnClickListener {

    @Autowired(name = "tuanyouUrl")
    String url = "";
    private WebView webView;
    private UXTuanyouCore core;
    private ProgressBar progressBar;
    private TextView titleView;
    private View closeView;
    private View backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadEncodeUrl below, because it overwrites url with the intent extra,
        // which is null when absent.
        Router.inject(this);
        setContentView(R.layout.activity_tuanyou);

        // onDestroy uses the same check before destroy, so the status-bar helper is only torn down
        // when it was set up here.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.fitsSystemWindows(true, R.color.tuanyou_status_bar_color);
            immersionBar.statusBarDarkFont(true);
            immersionBar.init();
        }

        webView = (WebView) findViewById(R.id.tuanyou_webview);

        progressBar = (ProgressBar) findViewById(R.id.sdk_webview_webview_pb_webview_progress);
        titleView = (TextView) findViewById(R.id.sdk_webview_webview_top_middle_title);
        closeView = findViewById(R.id.sdk_webview_webview_top_close);
        // The back id comes from the webview module's R, and onClick compares against that same
        // id.
        backView = findViewById(belvivo.sdk.webview.R.id.sdk_webview_webview_top_back);
        backView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        core = new UXTuanyouCore();
        core.init(
                this,
                webView,
                new UXTuanyouCore.IWebViewInitCallback() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // At 100 the bar is removed entirely. Any lower value makes it visible
                        // again, so a later load brings it back.
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(newProgress);
                        }
                    }

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        updateTitle(view);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        updateTitle(view);
                        // The close button only appears once a page has finished loading, and
                        // nothing in this class hides it again.
                        closeView.setVisibility(View.VISIBLE);
                    }
                });
        core.loadEncodeUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the core accepts the key, the activity steps back in web history and consumes the
        // event; otherwise the default key handling applies.
        if (core.onKeyDown(keyCode, event)) {
            core.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        core.onDestroy();
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this).destroy();
        }
    }

    private void updateTitle(WebView view) {
        // A null view or an empty title leaves the title text as it was.
        if (view != null && !TextUtils.isEmpty(view.getTitle())) {
            String title = view.getTitle();
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == belvivo.sdk.webview.R.id.sdk_webview_webview_top_back) {
            core.goBack();
        } else if (v.getId() == belvivo.sdk.webview.R.id.sdk_webview_webview_top_close) {
            finish();
        }
    }
}
