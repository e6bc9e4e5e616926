/*
 * Drives a menu screen fragment: each overridden hook starts one request, either an ad fetch
 * through AdManager or a call through MenuRepository, and passes the result to a fragment method.
 * The menu list has two sources that share one cache key. hideEmpty applies the cached menu or a
 * built-in default, and hideLoading fetches the server menu, applies it and writes it to that
 * cache. applyMenus is the shared sink that splits any list into a top part of topItemCount
 * entries and the rest. Requests are tagged or bound to this presenter, and most failures either
 * leave the fragment unchanged or pass null.
 */
package cn.belvivo.menu.module.main;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.bean.user.UserVipInfo;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.ad.AdManager;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.model.LevelVipDetail;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.menu.Dto.AttachedInfo;
import cn.belvivo.menu.Dto.MenuData;
import cn.belvivo.menu.Dto.SupVipBestEstimate;
import cn.belvivo.menu.R;
import cn.belvivo.menu.module.charge2.DynamicConditionParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.belvivo.rxretrofit.ApiCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuPresenter extends MenuView {
    private final MenuFragment fragment;
    private final MenuRepository menuApi;
    /**
     * This is static, so every presenter shares it. applyMenus puts this many leading entries in
     * the top list; for example, a 7-item list puts 6 on top and 1 below.
     */
    public static int topItemCount = 6;

    public MenuPresenter(MenuFragment fragment) {
        this.fragment = fragment;
        this.menuApi = new MenuRepository();
    }

    /**
     * Menus are saved, fetched and read back from the cache under the fallback city code.
     */
    private String getCacheKey() {
        return AppSettings.getFallbackCityCode();
    }

    /**
     * Returns an empty string for a null object; otherwise it passes the object's
     * dynamicProtocolDTO string and the key name to DynamicConditionParser.
     */
    private String getProtocolValue(JSONObject o, String name) {
        if (o != null) {
            return DynamicConditionParser.getDynamicConditionKey(o.getString("dynamicProtocolDTO"), name);
        } else {
            return "";
        }
    }

    private void showTopAd(AdInfo adInfo) {
        fragment.showAd(adInfo);
    }

    @Override
    void showMessage(final boolean showGuide, String cityCode) {

        User u = UserPrefs.getUser();
        // Without a stored user, nothing is requested and showMemberCard is not called at all.
        if (u == null) {
            return;
        }
        // The cityCode argument travels only in these extra parameters; the city argument of the
        // fetch itself is the current located city.
        HashMap<String, String> params = new HashMap<>();
        params.put("startCityCode", cityCode);
        AdManager.getInstance().setRequestTag(this).fetchAdsWithExtraParams("00", "128", LocationHelper.getCityCode(), new BaseBizSubscriber<List<AdDTO>>() {
            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                // A failed request only runs the base handling, and the member card is not
                // updated.
                super.onFailed(errorCode, errorMessage);
            }

            @Override
            protected void onCCSuccess(List<AdDTO> adInfos) {

                try {
                    // Scans every ad and every detail in order and uses the first detail whose
                    // link type is 16. That detail's extInfo JSON holds three nested JSON strings,
                    // which are parsed separately.
                    if (adInfos != null && adInfos.size() > 0) {

                        for (AdDTO adDTO : adInfos) {
                            List<AdInfo> list = adDTO.getDetail();
                            if (list != null && list.size() > 0) {
                                for (AdInfo detailTo1 : list) {
                                    if (detailTo1.getLinkType() == 16) {
                                        JSONObject json = JSON.parseObject(detailTo1.getExtInfo());
                                        String vipDetailStr = json.getString("vipDetail");
                                        String levelVipStr = json.getString("levelVipDetail");
                                        String attachedStr = json.getString("attachedInfo");
                                        LevelVipDetail levelVipInfo = JSON.parseObject(levelVipStr, LevelVipDetail.class);
                                        UserVipInfo vipDetail = JSON.parseObject(vipDetailStr, UserVipInfo.class);
                                        AttachedInfo detailTo = null;

                                        // Attached info is parsed in its own try, so a bad list
                                        // only leaves detailTo null and does not drop the vip data
                                        // already parsed.
                                        try {
                                            List<AttachedInfo> attachedInfoList = JSON.parseObject(attachedStr, new TypeReference<List<AttachedInfo>>() {
                                            });

                                            if (attachedInfoList != null && attachedInfoList.size() > 0) {

                                                for (AttachedInfo a : attachedInfoList) {
                                                    // Takes the first attached entry with this id; if
                                                    // none matches, the card is shown with a null
                                                    // attached entry.
                                                    if (TextUtils.equals("VIP_PRIVATE_CUSTOM", a.getId())) {
                                                        detailTo = a;
                                                        break;
                                                    }

                                                }

                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        fragment.showMemberCard(vipDetail, levelVipInfo, showGuide, detailTo);
                                        // Returning here skips the fallback call below, so the
                                        // card is shown once per response.
                                        return;
                                    }
                                }
                            }
                        }
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Reached when the list is empty, when no detail matches, or when parsing the
                // matched detail throws. The card is then shown with all data null and showGuide
                // forced to false.
                fragment.showMemberCard(null, null, false, null);
            }

        }, params);
    }

    @Override
    public void start() {

    }

    @Override
    void showLoading() {
        // Fetches the top ad; both callbacks call showTopAd once, with the first detail of the
        // first ad, or with null on failure or an empty result.
        AdManager.getInstance().setRequestTag(this).fetchAds("00", "103", LocationHelper.getCityCode(), new BaseBizSubscriber<List<AdDTO>>() {
            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
                showTopAd(null);
            }

            @Override
            protected void onCCSuccess(List<AdDTO> adInfos) {

                if (adInfos != null && adInfos.size() > 0) {
                    // Only the first ad is examined, so if it has no details, null is shown even
                    // when later ads have some.
                    List<AdInfo> list = adInfos.get(0).getDetail();
                    if (list != null && list.size() > 0) {
                        showTopAd(list.get(0));
                        return;
                    }
                }
                showTopAd(null);

            }

        });
    }

    @Override
    void hideLoading() {
        // One event is tracked when the request starts, and a second only when a non-empty menu
        // arrives.
        TrackUtil2.trackEvent("F5915036", null);
        ApiCall.from(menuApi.fetchMenu(getCacheKey()))
                .bind(this)
                .subscribe(new BaseBizSubscriber<MenuData>() {
                    @Override
                    protected void onCCSuccess(MenuData data) {
                        // A null or empty response is ignored. The list applied earlier, cached or
                        // default, stays in place, and the cache is not overwritten with an empty
                        // menu.
                        if (data != null && !CollectionUtils.isEmpty(data.getItems())) {

                            TrackUtil2.trackEvent("F5915037", null);
                            showMenuItems(data.getItems());
                            // Saved after showing, under the same key hideEmpty reads, so the next
                            // hideEmpty call starts from this server menu.
                            AppSettings.saveMenuData(JSON.toJSONString(data), getCacheKey());
                        }
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                    }
                });
    }

    @Override
    void updateBadge(final boolean showGuide, final int guideType) {

        // Logged-out users get the bubble at once with no estimate; otherwise the bubble waits for
        // the estimate request.
        if (!UserPrefs.isLogin()) {
            fragment.showGuideBubble(showGuide, guideType, null);
            return;
        }
        String customerId = UserPrefs.getUser().getId();
        String cityCode = AppSettings.getBestCityCode();
        Map<String, String> map = new HashMap<>();
        // The extra parameter is sent as a JSON string, here {"sourceCode":"1"}.
        map.put("sourceCode", "1");
        String paramStr = JSON.toJSONString(map);

        ApiCall.from(menuApi.fetchBestEstimate(customerId, "1", cityCode, paramStr))
                .bind(this)
                .subscribe(new BaseBizSubscriber<SupVipBestEstimate>() {
                    @Override
                    protected void onCCSuccess(SupVipBestEstimate supVipBestEstimate) {
                        fragment.showGuideBubble(showGuide, guideType, supVipBestEstimate);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        // Failure still shows the bubble with a null estimate, so for a logged-in
                        // user showGuideBubble runs once whether or not the request succeeds.
                        fragment.showGuideBubble(showGuide, guideType, null);
                    }
                });

    }

    @Override
    void onRefresh() {
        fragment.refreshAvatarLayout();
    }

    @Override
    void onLoadFailed() {

        // Fetches the same config as onLoadSuccess but uses it for the sidebar, passing the
        // sidebar_user value from its dynamic protocol together with the whole object; a null body
        // updates nothing.
        ApiCall.from(menuApi.fetchConfig())
                .bind(this)
                .subscribe(new BaseBizSubscriber<JSONObject>() {
                    @Override
                    protected void onCCSuccess(JSONObject jsonObject) {

                        if (jsonObject == null) return;
                        String sidebarStr = getProtocolValue(jsonObject, "sidebar_user");
                        fragment.showDynamicSidebar(sidebarStr, jsonObject);
                    }


                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                    }
                });

    }

    @Override
    void onLoadSuccess() {

        ApiCall.from(menuApi.fetchConfig())
                .bind(this)
                .subscribe(new BaseBizSubscriber<JSONObject>() {
                    @Override
                    protected void onCCSuccess(JSONObject jsonObject) {

                        if (jsonObject == null) return;
                        try {
                            String photo = jsonObject.getString("photo");
                            User user = UserPrefs.getUser();

                            // The photo is written back only for a stored user whose photo
                            // differs. TextUtils.equals treats two nulls as equal, so a photo
                            // missing on both sides causes no write.
                            if (user != null && !TextUtils.equals(photo, user.getPhoto())) {
                                Logger3.i("menu", "getCustomerPersonalInfo photo:" + photo);
                                user.setPhoto(photo);
                                UserPrefs.setUser(user);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                    }
                });

    }

    @Override
    void hideEmpty() {
        // 优先使用缓存的菜单配置, 没有缓存或解析失败时使用默认菜单
        String menuCache = AppSettings.getMenuData(getCacheKey());
        // A cached menu that fails to parse, parses to null or has no item list throws inside the
        // try and falls through to the defaults below. An empty cached item list is still applied
        // and gives two empty lists.
        if (!TextUtils.isEmpty(menuCache)) {
            try {
                MenuData menuData = JSON.parseObject(menuCache, MenuData.class);
                applyMenus(menuData.getItems(), true);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Seven built-in entries with bundled icons and names from string resources. None has an
        // item code or extra, so bindMenuItem hides their descriptions. With topItemCount at 6,
        // the first six go to the top list and the carbon-bank entry goes to the other list.
        List<MenuData.Menu> list = new ArrayList<>();
        MenuData.Menu menu = new MenuData.Menu();
        menu.setNativeResIconId(R.drawable.menu_drawer_icon_trip);
        menu.setUrl("caocaoApp://menu/trip");
        menu.setName(fragment.getString(R.string.menu_main_item_trip));
        list.add(menu);

        menu = new MenuData.Menu();
        menu.setNativeResIconId(R.drawable.menu_drawer_icon_wallet);
        menu.setUrl("passenger-main/purse?pageStyle=3&statusBarStyle=0");
        menu.setName(fragment.getString(R.string.menu_main_item_wallet));
        list.add(menu);

        menu = new MenuData.Menu();
        menu.setNativeResIconId(R.drawable.menu_drawer_icon_customer_service);
        menu.setUrl("passenger-main/service/serviceIndex");
        menu.setName(fragment.getString(R.string.menu_main_item_customer_service));
        list.add(menu);

        menu = new MenuData.Menu();
        menu.setNativeResIconId(R.drawable.menu_drawer_icon_setting);
        menu.setUrl("caocaoApp://menu/setting");
        menu.setName(fragment.getString(R.string.menu_main_item_setting));
        list.add(menu);

        menu = new MenuData.Menu();
        menu.setNativeResIconId(R.drawable.menu_drawer_icon_feedback);
        menu.setUrl("caocaoApp://menu/feedback");
        menu.setName(fragment.getString(R.string.menu_main_item_feedback));
        list.add(menu);

        menu = new MenuData.Menu();
        menu.setNativeResIconId(R.drawable.menu_drawer_icon_intimate);
        menu.setUrl("passenger-main/account/accountIndex");
        menu.setName(fragment.getString(R.string.menu_main_item_intimate));
        list.add(menu);

        menu = new MenuData.Menu();
        menu.setNativeResIconId(R.drawable.menu_drawer_icon_carbon_bank);
        menu.setUrl("passenger-main/cbank?pageStyle=2");
        menu.setName(fragment.getString(R.string.menu_main_item_carbon_bank));
        list.add(menu);

        applyMenus(list, true);
    }

    @Override
    void showEmpty() {

    }

    /**
     * Server items are applied as they arrive, with their extras kept.
     */
    void showMenuItems(List<MenuData.Menu> items) {
        applyMenus(items, false);
    }

    /**
     * When extras are cleared, the passed Menu objects are changed in place. Order is kept and the
     * index alone decides the side, so a 4-item list puts all four on top and leaves the other
     * list empty.
     */
    void applyMenus(List<MenuData.Menu> items, boolean isEmptyData) {
        List<MenuData.Menu> topMenus = new ArrayList<>();
        List<MenuData.Menu> otherMenus = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            MenuData.Menu menu = items.get(i);
            // 本地数据不展示优惠券(14)和马力值(15)的附加信息
            if (isEmptyData && "14".equals(menu.getItemCode())) {
                // Only codes 14 and 15 are cleared, so a cached code 4 entry keeps its extra and
                // its stored amount still shows.
                menu.setExtra(null);
            } else if (isEmptyData && "15".equals(menu.getItemCode())) {
                menu.setExtra(null);
            }
            if (i < topItemCount) {
                topMenus.add(menu);
            } else {
                otherMenus.add(menu);
            }
        }
        // Both lists are always sent, even when one of them is empty.
        fragment.setTopMenuList(topMenus);
        fragment.setMenuList(otherMenus);
    }
}
