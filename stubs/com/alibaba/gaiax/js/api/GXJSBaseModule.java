// Stand-in for GaiaX's JS engine (com.alibaba.gaiax.js, closed and not served): base of a native
// module that template scripts call by its name; its methods carry GXSyncMethod or
// GXPromiseMethod.
package com.alibaba.gaiax.js.api;

public abstract class GXJSBaseModule {
    public abstract String getName();
}
