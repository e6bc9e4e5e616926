package cn.belvivo.cccx_go.api;

/**
 * The Go calls as the personal pages name them: {@link ApiClient.GoApiService} under another name.
 */
public final class GoApiHelper {

    public static final ApiClient.GoApiService apiService = ApiClient.GoApiService.instance;

    private GoApiHelper() {
    }
}
