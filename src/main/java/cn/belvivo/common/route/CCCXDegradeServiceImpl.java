package cn.belvivo.common.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.facade.service.DegradeService;

/**
 * Told by the router when a path has no route, e.g. a link made for a newer app version: the
 * user is told the page cannot be opened here, and the lost path is logged.
 */
@Route(path = "/app/cccx/degrade")
public class CCCXDegradeServiceImpl implements DegradeService {

    private static final String TAG = "CCCXDegradeService";

    @Override
    public void init(Context context) {
    }

    @Override
    public void onLost(Context context, Postcard postcard) {
        String target = postcard.getUri() != null ? postcard.getUri().toString() : postcard.getPath();
        Logger3.i(TAG, "no route for " + target);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage("当前版本暂不支持该功能，请升级到最新版本");
            }
        });
    }
}
