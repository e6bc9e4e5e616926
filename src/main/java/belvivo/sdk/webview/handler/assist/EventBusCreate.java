package belvivo.sdk.webview.handler.assist;

/**
 * Posted on EventBus when a WebViewAssistActivity has started; only the handler that asked for it
 * (equalsHandler) takes it over.
 */
public class EventBusCreate {
    private final WebViewAssistActivity webViewAssistActivity;
    private final int handlerId;

    public EventBusCreate(WebViewAssistActivity webViewAssistActivity, int handlerId) {
        this.webViewAssistActivity = webViewAssistActivity;
        this.handlerId = handlerId;
    }

    public WebViewAssistActivity getWebViewAssistActivity() {
        return webViewAssistActivity;
    }

    public boolean equalsHandler(Object handler) {
        return handler != null && System.identityHashCode(handler) == handlerId;
    }
}
