package belvivo.sdk.dynamic.model;

/**
 * EventBus event: the template script engine reported an error (JSON text of the report).
 */
public class JSEngineProxyException {
    private final String message;

    public JSEngineProxyException(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
