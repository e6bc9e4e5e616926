// Stand-in for GaiaX's JS engine (com.alibaba.gaiax.js, closed and not served): a script function
// a native method answers through.
package com.alibaba.gaiax.js.api;

public interface IGXCallback {
    void invoke(Object result);
}
