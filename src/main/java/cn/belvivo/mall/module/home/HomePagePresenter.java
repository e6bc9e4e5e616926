package cn.belvivo.mall.module.home;

import android.text.TextUtils;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.http.ResultCallback;
import cn.belvivo.common.utils.YouzanTokenUtils;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.RxHelper;

/**
 * The mall tab's shop index: the index page named by the backend's "youzanIndex" config (kept in
 * AppConfig once had), then the signed-in user's shop login from the backend, which the page
 * syncs to the shop; a guest sees the index without one.
 */
public class HomePagePresenter extends HomeContract.HomePresenter {

    static final String CONFIG_YOUZAN_INDEX = "youzanIndex";

    private final MallHomePageOne view;
    private final HomeModel model = new HomeModel();

    public HomePagePresenter(MallHomePageOne view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void loadData() {
        String index = AppConfig.getYouzanIndexUrl();
        if (!TextUtils.isEmpty(index)) {
            showIndex(index);
            return;
        }
        RxHelper.wrap(model.getConfig(CONFIG_YOUZAN_INDEX)).bind(this).subscribe(new ResultCallback() {
            @Override
            protected void onCCSuccess(Object o) {
                JSONObject config = o == null ? null : JSONObject.parseObject((String) o);
                String url = config == null ? null : config.getString("contentValue");
                if (TextUtils.isEmpty(url)) {
                    view.showError();
                    return;
                }
                AppConfig.setYouzanIndexUrl(url);
                showIndex(url);
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                view.showError();
            }
        });
    }

    @Override
    public void requestAuth() {
        fetchLogin(false);
    }

    private void showIndex(String url) {
        view.loadUrl(url);
        if (LoginManager.isLogin()) {
            fetchLogin(true);
        } else {
            view.handleLoginState(false);
        }
    }

    /** The user's shop login; when it can't be had the index shows an error, or else the page goes on as a guest. */
    private void fetchLogin(final boolean errorOnFailure) {
        RxHelper.wrap(model.getYouzanToken()).bind(this).subscribe(new ResultCallback() {
            @Override
            protected void onCCSuccess(Object o) {
                JSONObject login = o == null ? null : JSONObject.parseObject((String) o);
                if (login == null) {
                    onFailed(-1, "");
                    return;
                }
                YouzanTokenUtils.setLoggedIn(true);
                YouzanTokenUtils.setCookieKey(login.getString("cookieKey"));
                YouzanTokenUtils.setCookieValue(login.getString("cookieValue"));
                YouzanTokenUtils.setAccessToken(login.getString("accessToken"));
                view.handleLoginState(true);
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                if (errorOnFailure) {
                    view.showError();
                } else {
                    view.handleLoginState(false);
                }
            }
        });
    }
}
