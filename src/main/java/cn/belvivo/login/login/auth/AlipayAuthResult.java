package cn.belvivo.login.login.auth;

import android.text.TextUtils;

import java.util.Map;

/**
 * Reads the map the Alipay auth task answers: "resultStatus" and "result", the latter a
 * "key=value&key=value" string holding "result_code" and "auth_code".
 */
public class AlipayAuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets values in "result" may come wrapped as {value}; true strips the braces
     */
    public AlipayAuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                value = value.substring(1, value.length() - 1);
            }
            if (removeBrackets && value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
