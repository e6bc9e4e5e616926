package belvivo.sdk.map.cmap.sctx;

import belvivo.sdk.map.adapter.sctx.CaocaoSCTXManager;
import belvivo.sdk.map.amap.sctx.ASCTXManager;

/**
 * 司乘同显入口。AMap (Gaode) is the only map SDK the app carries, so every map type gets the AMap
 * implementation.
 */
public class CCSCTX {

    private static volatile CCSCTX sInstance;

    private CCSCTX() {
    }

    public static CCSCTX getInstance() {
        if (sInstance == null) {
            synchronized (CCSCTX.class) {
                if (sInstance == null) {
                    sInstance = new CCSCTX();
                }
            }
        }
        return sInstance;
    }

    public CaocaoSCTXManager createCaocaoSCTXManager() {
        return ASCTXManager.getInstance();
    }
}
