package belvivo.sdk.login.params;

import java.util.Iterator;
import java.util.Map;

/**
 * Last step before a login request is sent: form fields can't carry null, so entries without a
 * value (a missing district, avatar or client id) are left out instead of failing the request.
 */
public class ParamsProcessor {

    public static void process(Map<String, String> params) {
        if (params == null) {
            return;
        }
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue() == null) {
                iterator.remove();
            }
        }
    }
}
