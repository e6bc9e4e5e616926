/*
 * Lists the business offerings of one merchant, paged by the merchant code that start() puts in
 * the intent. createRequest asks for the page at pageIndex, hasMoreData and extractList read each
 * response, and MerchantBusinessAdapter shows the items. A tap adds city and origin parameters to
 * the item's product URL and opens it through GoRouter. Depending on the item's activity type, it
 * opens either at once or only for a logged-in user.
 */
package cn.belvivo.cccx_go.pages.addressdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.common.CommonListActivity;
import cn.belvivo.cccx_go.dto.GoFormatMerchantBusinessDTO;
import cn.belvivo.cccx_go.dto.GoMerchantBusinessListDTO;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.router.GoRouter;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.LoginEvent;
import cn.belvivo.common.webview.H5UrlBuilder;

import com.belvivo.rxretrofit.BaseEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MerchantBusinessListActivity extends CommonListActivity<GoFormatMerchantBusinessDTO, GoMerchantBusinessListDTO> {
    private String merchantCode;

    @Override
    protected RecyclerView.Adapter createAdapter(Context context, ArrayList<GoFormatMerchantBusinessDTO> data) {
        MerchantBusinessAdapter adapter = new MerchantBusinessAdapter(context, data);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoFormatMerchantBusinessDTO>() {
            @Override
            public void onItemClick(View view, int position, GoFormatMerchantBusinessDTO info) {
                // Rows with no item, or an item with no product URL, ignore the tap.
                if(info != null){
                    String url = info.getProductUrl();
                    int activityType = info.getActivityType();
                    if(url != null) {
                        // The extra parameters start with & when the URL already has a query
                        // string and with ? otherwise. So a/b becomes a/b?isNewOpen=true&...,
                        // while a/b?x=1 becomes a/b?x=1&isNewOpen=true&.... The city code and name
                        // are read at tap time.
                        if(url.contains("?")){
                            url = url + "&isNewOpen=true&cityCode=" + UserSession.getCityCode() + "&cityName="+ AppConfig.getCityName() +"&origin=4&pageStyle=1";
                        }else {
                            url = url + "?isNewOpen=true&cityCode=" + UserSession.getCityCode() + "&cityName="+ AppConfig.getCityName() +"&origin=4&pageStyle=1";
                        }
                        // Activity type 2 opens with no login check. Every other type needs a
                        // logged-in user and shows the login prompt otherwise.
                        if(activityType == 2){
                            GoRouter.open(MerchantBusinessListActivity.this,url);
                        }else {
                            if(LoginManager.isLogin()){
                                // Token and uid are added only for URLs that H5UrlBuilder treats
                                // as its own host. The leading & works because the step above
                                // always leaves the URL with a query string.
                                if (H5UrlBuilder.isOwnHost(url)) {
                                    url = url + "&token=" + LoginManager.getUser().getToken() + "&uid=" + LoginManager.getUser().getId();
                                }
                                GoRouter.open(MerchantBusinessListActivity.this,url);
                            }else {
                                showLoginPrompt();
                            }
                        }
                    }
                }
            }
        });
        return adapter;
    }


    @Override
    protected String getPageTitle() {
        return getResources().getString(R.string.go_merchant_business);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected Observable<BaseEntity<GoMerchantBusinessListDTO>> createRequest() {
        return ApiClient.GoApiService.getMerchantBusinessList(merchantCode, pageIndex).bind(this);
    }

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
     * Activity, so that case adds it.
     */
    public static void start(Context context, String merchantCode) {
        Intent intent = new Intent(context, MerchantBusinessListActivity.class);
        intent.putExtra("merchantCode", merchantCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Posts a LoginEvent carrying this activity on the default EventBus. Nothing here opens a
     * login screen directly; a subscriber to LoginEvent has to act on it.
     */
    public void showLoginPrompt() {
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setActivity(this);
        EventBus.getDefault().post(loginEvent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // An intent without this extra leaves merchantCode null, and createRequest sends it that
        // way.
        merchantCode = intent.getStringExtra("merchantCode");
    }

    @Override
    protected boolean hasMoreData(GoMerchantBusinessListDTO data) {
        return data.isHasNext();
    }

    @Override
    protected List<GoFormatMerchantBusinessDTO> extractList(GoMerchantBusinessListDTO data) {
        return data.getList();
    }
}
