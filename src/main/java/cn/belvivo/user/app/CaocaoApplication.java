/*
 * Tinker application shell that hands the application-like class and loader class names, plus
 * fixed flags, to the Tinker base class.
 */
package cn.belvivo.user.app;

import com.tencent.tinker.loader.app.TinkerApplication;

public class CaocaoApplication extends TinkerApplication {

    public CaocaoApplication() {
        super(15, "cn.belvivo.user.app.CaocaoApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

}
