package belvivo.sdk.webview.listener;

/**
 * Rewrites a url before the web page container loads it (adds parameters, swaps hosts ...).
 */
public interface UrlIncomingProcessor {
    String onUrlIncomeProcess(String url);
}
