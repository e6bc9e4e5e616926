/*
 * Plugs the Go business into the module framework. onInit sets up shared context helpers, sends
 * the last known location to the server as a point of interest, flushes a pending tracking show
 * event, and initialises page mapping and the reward popup. The tab entry combines business number
 * 10, the display name, the hidden-by-default flag, an icon and the "/go/main" route. getFragment
 * hands out one cached GoMainFragment.
 */
package cn.belvivo.cccx_go.entry;

import android.content.Context;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.dto.TabBizDto;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.PoiCollectDTO;
import cn.belvivo.cccx_go.api.ApiClient.GoApiService;
import cn.belvivo.cccx_go.pages.main.GoMainFragment;
import cn.belvivo.cccx_go.location.AdPreferences;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.util.PageMapHelper;
import cn.belvivo.cccx_go.util.RewardPopup;
import cn.belvivo.common.CommonApp;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.ContextInitUtils;
import cn.belvivo.embedment.core.SendDataUtil;

@Module
public class GoModule extends SimpleModuleCenter {

    private GoMainFragment mMainFragment;

    @Override
    public void onInit(Context context) {
        // Uses the application-wide context rather than the context passed in.
        ContextInitUtils.init(CommonApp.context);
        uploadPoi();

        embedIfNeeded();

        initPageMap();

        RewardPopup.init(CommonApp.context);
    }

    public int getBizNo() {
        return 10;
    }

    public String getDefaultBizName() {
        return "走呗";
    }

    public boolean isDefaultDisplay() {
        return false;
    }

    // The module registry lists a home tab through getTabBiz; the members
    // above and below are the older interface's, and give the tab (its fragment is getFragment's page's route)
    @Override
    public TabBizDto getTabBiz() {
        return new TabBizDto(getBizNo(), getDefaultBizName(), isDefaultDisplay(), R.drawable.go_main_icon_menu_go, "/go/main");
    }

    /**
     * Creates the fragment on the first call and returns that same instance afterwards, so the tab
     * keeps one page object.
     */
    public Fragment getFragment() {
        if (mMainFragment == null) {
            mMainFragment = new GoMainFragment();
        }
        return mMainFragment;
    }

    public boolean isServiceModule() {
        return true;
    }

    /**
     * Does nothing when no location is cached. Otherwise the upload runs asynchronously, and only
     * a successful reply records the send time and coordinates in AdPreferences.
     */
    private void uploadPoi() {
        final LocationInfo info = AppConfig.getLocation();
        if (info != null) {
            GoApiService.collectPoi(info.getAdCode(), info.getCityCode(),
                    info.getLat(), info.getAddress(), info.getPoiName(), info.getLng(), "1")
                    .subscribe(new ApiCallback() {

                        @Override
                        public void onCCSuccess(Object o) {
                            // The reply is cast to String, so any other result type throws
                            // ClassCastException here.
                            String pkId = (String) o;
                            PoiCollectDTO poi = new PoiCollectDTO();
                            poi.setLastTime(System.currentTimeMillis());
                            poi.setLat(info.getLat());
                            poi.setLng(info.getLng());
                            AdPreferences.setPoiCollect(poi);
                        }
                    });
        }
    }

    /**
     * Reports a stored pending event once as a show event, then clears it with an empty string so
     * the next init skips it. A null or empty value means there is nothing to send.
     */
    private void embedIfNeeded() {
        String embedment = UserSession.getPendingEmbedment();
        if (!TextUtils.isEmpty(embedment)) {
            SendDataUtil.show(embedment, null, null);
            UserSession.setPendingEmbedment("");
        }
    }

    private void initPageMap() {
        PageMapHelper.init();
    }
}
