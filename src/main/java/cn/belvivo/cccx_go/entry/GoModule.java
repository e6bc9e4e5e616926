package cn.belvivo.cccx_go.entry;

import android.content.Context;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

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
import cn.belvivo.common.utils.ContextHolder;
import cn.belvivo.embedment.core.SendDataUtil;

@Module
public class GoModule extends SimpleModuleCenter {

    private GoMainFragment mMainFragment;

    @Override
    public void onInit(Context context) {
        ContextHolder.init(CommonApp.context);
        uploadPoi();

        embedIfNeeded();

        initPageMap();

        RewardPopup.init(CommonApp.context);
    }

    @Override
    public int getBizNo() {
        return 10;
    }

    @Override
    public String getDefaultBizName() {
        return "走呗";
    }

    @Override
    public boolean isDefaultDisplay() {
        return false;
    }

    @Override
    public Fragment getFragment() {
        if (mMainFragment == null) {
            mMainFragment = new GoMainFragment();
        }
        return mMainFragment;
    }

    @Override
    public boolean isServiceModule() {
        return true;
    }

    private void uploadPoi() {
        final LocationInfo info = AppConfig.getLocation();
        if (info != null) {
            GoApiService.collectPoi(info.getAdCode(), info.getCityCode(),
                    info.getLat(), info.getAddress(), info.getPoiName(), info.getLng(), "1")
                    .subscribe(new ApiCallback() {

                        @Override
                        public void onCCSuccess(Object o) {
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
