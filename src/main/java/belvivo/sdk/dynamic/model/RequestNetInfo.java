package belvivo.sdk.dynamic.model;

/**
 * EventBus event: a request made by a template script finished.
 */
public class RequestNetInfo {
    private final boolean success;
    private final String path;

    public RequestNetInfo(boolean success, String path) {
        this.success = success;
        this.path = path;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUrl() {
        return path;
    }
}
