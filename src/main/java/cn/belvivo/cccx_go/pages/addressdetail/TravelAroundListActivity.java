/*
 * Lists nearby travel products page by page on top of the shared list screen base class. Each
 * request sends latitude, longitude, the logged-in user's id and the inherited pageIndex. Tapping
 * an item while logged in opens the product URL through GoRouter, with city, token and display
 * parameters appended. Tapping while logged out posts a LoginEvent instead, and a later
 * LoginSuccessEvent makes the screen run initListeners again.
 */
package cn.belvivo.cccx_go.pages.addressdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.common.CommonListActivity;
import cn.belvivo.cccx_go.dto.TravelAroundListDTO;
import cn.belvivo.cccx_go.dto.TravelProductGoDTO;
import cn.belvivo.cccx_go.api.ApiClient.GoApiService;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.router.GoRouter;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.LoginEvent;
import cn.belvivo.common.event2.LoginSuccessEvent;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

@Route(path = "/go/travel_around_list")
public class TravelAroundListActivity extends CommonListActivity<TravelProductGoDTO, TravelAroundListDTO> {

    private double longitude;
    private double latitude;

    public static void start(Context context, double latitude, double longitude) {
        Intent intent = new Intent(context, TravelAroundListActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        // A non-Activity context has no task to join, so the new-task flag is added before
        // startActivity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initWidgets() {
        // Registration happens before super.initWidgets and is undone in onDestroy, so
        // loginSuccess can receive events for the whole lifetime of the screen.
        EventBus.getDefault().register(this);
        super.initWidgets();
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(Context context, ArrayList<TravelProductGoDTO> list) {
        TravelAroundAdapter adapter = new TravelAroundAdapter(context, list);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object data) {

                // Opening a product needs the user's token, so a logged-out tap only calls
                // requestLogin and the item is not opened.
                if (LoginManager.isLogin()) {
                    String productUrl = ((TravelProductGoDTO) data).getProductUrl();
                    // Items with no product URL do nothing when tapped.
                    if (productUrl != null) {
                        // The separator depends on whether the URL already has a query. "/p?id=5"
                        // becomes "/p?id=5&isNewOpen=true&cityCode=...", while "/p" becomes
                        // "/p?isNewOpen=true&cityCode=...". Both branches append the same
                        // parameters.
                        if (productUrl.contains("?")) {
                            productUrl = productUrl + "&isNewOpen=true&cityCode=" + UserSession.getCityCode() + "&token=" +
                                    LoginManager.getUser().getToken() + "&cityName=" + AppConfig.getCityName() + "&origin=4&pageStyle=1";
                        } else {
                            productUrl = productUrl + "?isNewOpen=true&cityCode=" + UserSession.getCityCode() + "&token=" +
                                    LoginManager.getUser().getToken() + "&cityName=" + AppConfig.getCityName() + "&origin=4&pageStyle=1";
                        }
                        GoRouter.open(TravelAroundListActivity.this, productUrl);
                    }
                } else {
                    requestLogin();
                }

            }
        });
        return adapter;
    }

    @Override
    protected String getPageTitle() {
        return getResources().getString(R.string.go_travel_around);
    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    protected View[] getClickableViews() {
        return new View[]{backButton};
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected Observable<BaseEntity<TravelAroundListDTO>> createRequest() {
        // Each page request carries the current user's id from LoginManager, together with the
        // coordinates and the current pageIndex.
        return GoApiService.getTravelAroundList(latitude, longitude, LoginManager.getUser().getId(), pageIndex).bind(this);
    }

    @Override
    protected boolean hasMoreData(TravelAroundListDTO o) {
        return o.isHasNext();
    }

    @Override
    protected List<TravelProductGoDTO> extractList(TravelAroundListDTO o) {
        return o.getList();
    }

    /**
     * 登录成功监听
     */
    @Subscribe
    public void loginSuccess(LoginSuccessEvent event) {
        // Runs the inherited initListeners again once a login has succeeded.
        initListeners();
    }

    /**
     * 请求登陆
     */
    public void requestLogin() {
        // The login flow is started by posting on the default EventBus rather than by a direct
        // call, so any LoginEvent subscriber handles it; this activity is set on the event first.
        LoginEvent event = new LoginEvent();
        event.setActivity(this);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and matches the register call in initWidgets; without it the
        // bus would keep a reference to the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
