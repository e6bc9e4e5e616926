/*
 * Holds the active server environment as one volatile EnvConfigDto that every getter reads,
 * starting with the built-in online configuration. switchEnv(Context, ...) chooses between a local
 * environment built by localEnv and the online one. switchEnv(EnvConfigDto) only swaps the
 * reference, so later getter calls see the new hosts, but strings already handed out are not
 * updated. Several getters are plain aliases: base and getBaseUrl return getBaseCap,
 * getUploadBaseUrl returns getUploadCap, and getIsDebugMode returns isDebugMode.
 */
package belvivo.cccx.wrapper.base.state;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.env.Dto.EnvConfigDto;

/**
 * 当前服务端环境：各host（接口、H5、长连接、上传、资源、热修复）及环境标记。
 * switchEnv按环境名选择环境；系统属性 belvivo.env.host 指定时使用本地环境"Local"，其所有host均为该地址。
 */
public class EnvHelper {
    public static final String ENV_ONLINE = "Online";
    public static final String ENV_LOCAL = "Local";
    /**
     * 本地环境地址，如 http://127.0.0.1:8080/
     */
    public static final String LOCAL_HOST_PROPERTY = "belvivo.env.host";
    /**
     * 本地环境的IM长连接地址（未指定时同 belvivo.env.host），如 ws://127.0.0.1:8081/
     */
    public static final String LOCAL_IM_WS_PROPERTY = "belvivo.env.imws";
    /**
     * 本地环境的TCP长连接地址（未指定时同 belvivo.env.host 的host和端口），如 127.0.0.1:8082
     */
    public static final String LOCAL_SOCKET_PROPERTY = "belvivo.env.socket";

    /**
     * Volatile so a swap made on one thread is seen by getters on others. It is initialised
     * eagerly, so getters never dereference null.
     */
    private static volatile EnvConfigDto env = onlineEnv();
    /**
     * Only stored and returned here; nothing else in this class reads it.
     */
    private static boolean dynamicEnabled;

    /**
     * 线上环境（地址已脱敏）
     */
    private static EnvConfigDto onlineEnv() {
        EnvConfigDto online = new EnvConfigDto();
        online.setEnvName(ENV_ONLINE);
        online.setBaseCap("https://cap.example/");
        online.setBaseH5("https://h5.example/");
        online.setUploadCap("https://upload.example/");
        online.setResourceHost("https://resource.example/");
        online.setHotfixHost("https://hotfix.example/");
        online.setImWSHost("wss://im.example/");
        online.setSocketHost("socket.example");
        online.setSocketPort("8080");
        online.setRelease(true);
        return online;
    }

    /**
     * 所有host都指向baseUrl的测试环境
     */
    public static EnvConfigDto localEnv(String baseUrl) {
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        Uri uri = Uri.parse(baseUrl);
        EnvConfigDto local = new EnvConfigDto();
        local.setEnvName(ENV_LOCAL);
        local.setBaseCap(baseUrl);
        local.setBaseH5(baseUrl);
        local.setUploadCap(baseUrl);
        local.setResourceHost(baseUrl);
        local.setHotfixHost(baseUrl);
        // Without the IM property, the websocket host is the base URL itself.
        local.setImWSHost(System.getProperty(LOCAL_IM_WS_PROPERTY, baseUrl));
        Uri socket = Uri.parse("tcp://" + System.getProperty(LOCAL_SOCKET_PROPERTY, uri.getHost() + ":" + uri.getPort()));
        local.setSocketHost(socket.getHost());
        local.setSocketPort(String.valueOf(socket.getPort()));
        // A non-release flag makes isDebugMode and isDevEnv return true for the local environment.
        local.setRelease(false);
        return local;
    }

    /**
     * 按环境名切换环境，系统属性 belvivo.env.host 优先
     */
    public static void switchEnv(Context context, String envName, String appKey, String appSecret) {
        // The property is read on every call, so it only needs to be set before switchEnv runs.
        String localHost = System.getProperty(LOCAL_HOST_PROPERTY);
        if (!TextUtils.isEmpty(localHost)) {
            switchEnv(localEnv(localHost));
        } else {
            // 只内置线上环境，其他环境名同样使用线上环境
            switchEnv(onlineEnv());
        }
    }

    /**
     * A null config is ignored and the current environment stays active.
     */
    public static void switchEnv(EnvConfigDto config) {
        if (config != null) {
            env = config;
        }
    }

    public static String getEnvName() {
        return env.getEnvName();
    }

    public static String getBaseCap() {
        return env.getBaseCap();
    }

    public static String base() {
        return getBaseCap();
    }

    /**
     * 账号、登录等接口与网关同host
     */
    public static String getBaseUrl() {
        return getBaseCap();
    }

    public static String getBaseH5() {
        return env.getBaseH5();
    }

    public static String getUploadCap() {
        // An empty upload host falls back to the gateway host.
        return TextUtils.isEmpty(env.getUploadCap()) ? getBaseCap() : env.getUploadCap();
    }

    public static String getUploadBaseUrl() {
        return getUploadCap();
    }

    public static String getResourceHost() {
        return env.getResourceHost();
    }

    public static String getHotfixHost() {
        return env.getHotfixHost();
    }

    /**
     * IM长连接（websocket）地址
     */
    public static String getImWsHost() {
        return env.getImWSHost();
    }

    public static String getSocketHost() {
        return env.getSocketHost();
    }

    public static int getSocketPort() {
        try {
            // The port is stored as text. "8080" parses to 8080, while null or non-numeric text
            // falls to the catch and yields 0.
            return Integer.parseInt(env.getSocketPort());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isReleaseEnv() {
        return env.isRelease();
    }

    /**
     * 非线上环境即调试模式
     */
    public static boolean isDebugMode() {
        // isDebugMode, getIsDebugMode and isDevEnv all return the inverse of the single release
        // flag.
        return !env.isRelease();
    }

    public static boolean getIsDebugMode() {
        return isDebugMode();
    }

    public static boolean isDevEnv() {
        return !env.isRelease();
    }

    public static void setDynamicEnabled(boolean enabled) {
        dynamicEnabled = enabled;
    }

    public static boolean isDynamicEnabled() {
        return dynamicEnabled;
    }
}
