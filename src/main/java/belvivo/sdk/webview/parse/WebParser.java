/*
 * Extracts a share title and body text from an article page whose host equals WEIXIN_HOST, and
 * packs them with the URL into a ToolBoxFuncInfo for an onParseResultListener. parserWxUrl
 * downloads and parses the page with Jsoup on one shared background thread, then posts the outcome
 * to the main thread. parserWxUrlByJs instead runs two DOM queries in a WebView that already shows
 * the page, and decodes their JSON-encoded results through decodeJsValue. Both read the first
 * element of the rich_media_title and rich_media_content classes.
 */
package belvivo.sdk.webview.parse;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebParser {

    private static final String WEIXIN_HOST = "mp.weixin.qq.com";

    /**
     * 解析微信网址
     * 也可以用js解析,模板如下
     * document.getElementsByClassName("rich_media_title")[0].innerText
     */
    public static void parserWxUrl(final String url, final onParseResultListener onParseResultListener) {
        // Argument errors are reported synchronously on the caller's thread, unlike fetch results,
        // which arrive on the main thread.
        if (url == null) {
            if (onParseResultListener != null) {
                onParseResultListener.onFail(new IllegalArgumentException("url could not be null"));
            }
            return;
        }

        String host = Uri.parse(url).getHost();

        // When a listener is given, any URL whose host is not WEIXIN_HOST fails here and no
        // request is made; this includes a URL with no host, since getHost then returns null.
        if (!WEIXIN_HOST.equals(host) && onParseResultListener != null) {
            onParseResultListener.onFail(new IllegalArgumentException("url is not from winxin"));
            return;
        }

        // Work is queued on singleThreadExecutor, so concurrent calls are fetched one after
        // another in submission order.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    // This is a blocking network fetch and HTML parse; any failure here, or in the
                    // lookups below, jumps to the catch block.
                    Element doc = Jsoup.connect(url).get();
                    Elements titles = doc.getElementsByClass("rich_media_title");
                    Elements description = doc.getElementsByClass("rich_media_content");
                    final ToolBoxFuncInfo toolBoxFuncInfo = new ToolBoxFuncInfo();
                    toolBoxFuncInfo.setShareUrl(url);
                    toolBoxFuncInfo.setLink(url);

                    // A missing element leaves its field unset instead of failing the whole parse,
                    // and only the first match's text is used.
                    if (titles.size() > 0) {
                        toolBoxFuncInfo.setShareTitle(titles.first().text());
                    }

                    if (description.size() > 0) {
                        toolBoxFuncInfo.setShareContent(description.first().text());
                    }
                    if (onParseResultListener != null) {
                        // The listener is called through a main-looper Handler so that onSuccess
                        // and onFail can touch views.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                onParseResultListener.onSuccess(toolBoxFuncInfo);
                            }
                        });
                    }
                } catch (final Exception e) {
                    // The exception is logged, then forwarded to onFail on the main thread.
                    e.printStackTrace();
                    if (onParseResultListener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                onParseResultListener.onFail(e);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * One background thread, created when the class loads and shared by every parserWxUrl call.
     */
    private static ExecutorService singleThreadExecutor = Executors
        .newSingleThreadExecutor();


    /**
     * evaluateJavascript needs API 19.
     */
    @TargetApi(19)
    public static void parserWxUrlByJs(@NonNull WebView webView, final onParseResultListener onParseResultListener) {
        // The page must already be loaded, because its current URL decides whether parsing goes
        // ahead.
        final String url = webView.getUrl();

        if (url == null) {
            if (onParseResultListener != null) {
                onParseResultListener.onFail(new IllegalArgumentException("url could not be null"));
            }
            return;
        }

        String host = Uri.parse(url).getHost();

        if (!WEIXIN_HOST.equals(host) && onParseResultListener != null) {
            onParseResultListener.onFail(new IllegalArgumentException("url is not from winxin"));
            return;
        }

        // Only the share URL is set here, not the link that parserWxUrl also fills.
        final ToolBoxFuncInfo info = new ToolBoxFuncInfo();
        info.setShareUrl(url);

        // The value arrives as a JSON-encoded string, and is "null" when the element is missing;
        // it is decoded before it is stored, and "null" leaves the field unset.
        webView.evaluateJavascript("document.getElementsByClassName(\"rich_media_title\")[0].innerText", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String title) {

                String decodedTitle = decodeJsValue(title);
                if (decodedTitle != null) {
                    info.setShareTitle(decodedTitle);
                }
            }
        });

        // Both evaluateJavascript callbacks run on the UI thread. onSuccess fires from this second
        // one, so the title is included only if its callback has already run.
        webView.evaluateJavascript("document.getElementsByClassName(\"rich_media_content\")[0].innerText", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String content) {

                String decodedContent = decodeJsValue(content);
                if (decodedContent != null) {
                    info.setShareContent(decodedContent);
                }

                if (onParseResultListener != null)
                    onParseResultListener.onSuccess(info);

            }
        });

    }

    /**
     * Wrapping the raw result in brackets lets JSONArray parse it as one JSON value, which turns
     * escapes back into characters: the raw text "a\"b", quotes included, comes back as a"b. Input
     * that is not valid JSON is returned unchanged, and both null and the literal null give null.
     */
    private static String decodeJsValue(String value) {
        if (value == null || "null".equals(value)) {
            return null;
        }
        try {
            return new JSONArray("[" + value + "]").getString(0);
        } catch (JSONException e) {
            return value;
        }
    }

    /**
     * Callback pair for both parse methods, which arrives on different threads: argument errors on
     * the caller's thread, parserWxUrl results on the main thread, and parserWxUrlByJs results
     * from the WebView callbacks.
     */
    public interface onParseResultListener {

        void onSuccess(ToolBoxFuncInfo toolBoxFuncInfo);

        void onFail(Exception e);
    }

}
