// Stand-in for GaiaX's JS engine (com.alibaba.gaiax.js, closed and not served): the promise a
// GXPromiseMethod settles.
package com.alibaba.gaiax.js.api;

public interface IGXPromise {
    IGXCallback resolve();

    IGXCallback reject();
}
