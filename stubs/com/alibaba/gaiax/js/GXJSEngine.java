// Stand-in for GaiaX's JS engine (com.alibaba.gaiax.js, closed and not served): only the listener
// for the engine's error reports.
package com.alibaba.gaiax.js;

import com.alibaba.fastjson.JSONObject;

public class GXJSEngine {

    /**
     * Receives the engine's error reports.
     */
    public interface IListener {
        void errorLog(JSONObject data);
    }
}
