package cn.belvivo.common.utils;

import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.util.SignUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Signs a request's parameters in place with the shared sign config (app key, token, user id),
 * for callers that build the parameter map themselves before handing it to the API. Parameters
 * without a value (e.g. no push client id yet) are left out: they take no part in the signature
 * and a form can't carry them.
 */
public final class RequestSigner {

    private RequestSigner() {
    }

    public static void sign(Map<String, String> params) {
        if (params == null) {
            return;
        }
        SignUtils.SignConfig config = RetrofitClient.getInstance().getConfig().getSignConfig();
        HashMap<String, String> signed = SignUtils.sign(new HashMap<>(params), config);
        params.putAll(signed);
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == null) {
                it.remove();
            }
        }
    }
}
