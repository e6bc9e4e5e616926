/*
 * Opens the search screen and reads back what it returns. Each open method checks its host, passes
 * the config through validateConfig, rejects a call made within 200 ms of the last successful
 * open, then starts SearchActivity for a result with request code 0x2a and the config under
 * "intent_data". getSearchResult accepts only that request code with RESULT_OK and takes a map
 * from address type to AddressInfo out of the result extras. loadConfig copies remote settings
 * into static fields. lastOpenTime is one static shared by all three open methods, so a fast open
 * from a fragment also blocks one from an activity.
 */
package cn.belvivo.common.module.search;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.log.Logger2;
import cn.belvivo.common.R;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.sqlDTO.AddressInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 搜索界面管理类，包括启动等等
 */
public class SearchManager {
    /**
     * Milliseconds of the last successful open; starting at 0 lets the first open pass the 200 ms
     * check.
     */
    private static long lastOpenTime = 0;

    public static AddressResolver callback;


    /**
     * Returns the same config when it passes, otherwise null. It needs one or two address configs
     * whose types combine to only START, only END, or MIDDLE with END. Incomplete city data (empty
     * code or name, or a zero latitude or longitude) is only logged and does not reject the
     * config; a null city is skipped.
     */
    private static SearchConfig validateConfig(SearchConfig searchConfig) {
        if (searchConfig == null) {//配置不能为空
            return null;
        }

        if (searchConfig.getAddressConfigs() == null || searchConfig.getAddressConfigs().size() == 0) {//配置不能为空
            return null;
        }

        List<AddressConfig> addressConfigs = searchConfig.getAddressConfigs();

        if (addressConfigs.size() > 2) {
            Logger2.c("SearchManager", "搜索界面配置不能超过2个");
            return null;
        }

        for (AddressConfig addressConfig : addressConfigs) {
            CityModel city = addressConfig.getCityModel();
            if (city != null && (TextUtils.isEmpty(city.getCityCode())
                    || TextUtils.isEmpty(city.getCityName())
                    || city.getLat() == 0
                    || city.getLng() == 0)) {
                Logger2.c("SearchManager", "打开搜索界面配置地址栏城市信息数据不完整,城市信息：" + JSON.toJSONString(city));
            }
        }

        // Each type sets its own bit: START 0x2, MIDDLE 0x4, END 0x8, and any other type sets
        // none. Example: MIDDLE plus END gives 0x4 | 0x8 = 0xC and passes; START plus END gives
        // 0xA and fails; a lone MIDDLE gives 0x4 and fails. Duplicates set the same bit, so two
        // END configs give 0x8 and pass.
        int belongsType = 0x00;
        for (AddressConfig addressConfig : addressConfigs) {
            AddressConfig.Type type = addressConfig.getType();

            if (type == AddressConfig.Type.START) {
                belongsType |= 0x0002;
            } else if (type == AddressConfig.Type.MIDDLE) {
                belongsType |= 0x0004;
            } else if (type == AddressConfig.Type.END) {
                belongsType |= 0x0008;
            }
        }

        if (belongsType != 0x0002 &&
                belongsType != 0x0008 &&
                belongsType != 0x000C) {
            Logger2.c("SearchManager", "搜索界面配置不合法，当前只支持以下场景：1.只有出发地。2.只有目的地。3. 途经点 和目的地。");
            return null;
        }

        return searchConfig;
    }

    /**
     * Like the fields below, filled by loadConfig; each stays 0 until then, while
     * keywordSearchConfig starts at 1.
     */
    protected static int startOrEndSearchConfig;

    //起点页面默认UI
    protected static int startDefaultUi;
    //终点搜索默认推荐
    protected static int endDefaultRecommend;
    //起点搜索默认行为
    protected static int startDefaultAction;

    //关键字搜索配置
    protected static int keywordSearchConfig = 1;

    protected static boolean configLoaded;

    /**
     * Only positive values are added, as decimal strings; zero or negative leaves the key out, so
     * buildParams(3, 0) gives a map holding only param1 = "3".
     */
    protected static HashMap<String, String> buildParams(int param1, int param2) {
        HashMap<String, String> params = new HashMap<>();
        if (param1 > 0) {
            params.put("param1", param1 + "");
        }
        if (param2 > 0) {
            params.put("param2", param2 + "");
        }
        return params;
    }

    /**
     * Reads the cccx_search_config_v2 entry from ConfigManager; fastjson getIntValue yields 0 for
     * a missing key, so absent settings become 0.
     */
    public static void loadConfig() {
        JSONObject jsonObject = ConfigManager.getConfig("cccx_search_config_v2");
        startDefaultAction = jsonObject.getIntValue("start_default_action");
        startOrEndSearchConfig = jsonObject.getIntValue("start_or_end_search_config");
        startDefaultUi = jsonObject.getIntValue("start_default_ui");
        endDefaultRecommend = jsonObject.getIntValue("end_default_recommend");

        // keywordSearchConfig becomes 1 when the value is missing, empty or exactly "1", and 0 for
        // any other string such as "0" or "true".
        String keywordV2 = jsonObject.getString("keyword_search_configV2");
        if (TextUtils.isEmpty(keywordV2)) {
            keywordSearchConfig = 1;
        } else {
            if (TextUtils.equals(keywordV2, "1")) {
                keywordSearchConfig = 1;
            } else {
                keywordSearchConfig = 0;
            }
        }
    }

    /**
     * Returns null unless resultCode is RESULT_OK and requestCode is 0x2a, the code every open
     * method uses, and also when data is null. A failure while reading, such as null extras or a
     * value that is not a HashMap, is printed and yields null.
     */
    public static HashMap<AddressConfig.Type, AddressInfo> getSearchResult(
            int requestCode,
            int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || requestCode != 0x2a) {
            return null;
        }

        try {
            HashMap<AddressConfig.Type, AddressInfo> addressInfoHashMap = null;
            if (data != null) {
                addressInfoHashMap = (HashMap<AddressConfig.Type, AddressInfo>)
                        data.getExtras()
                                .getSerializable("result_activity_address");
            }
            return addressInfoHashMap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 打开搜索界面，包括出发地还是介绍点的搜索
     */
    public static boolean openSearch(Activity activity, SearchConfig searchConfig) {
        if (activity == null) {
            Logger2.c("SearchManager", "上下文为空，打开失败");
            return false;
        }

        SearchConfig sConfig = validateConfig(searchConfig);
        if (sConfig == null) {
            Logger2.c("SearchManager", "打开失败");
            return false;
        }

        // Checked after validation, so a rejected config neither tests nor resets the timer.
        if (System.currentTimeMillis() - lastOpenTime < 200L) {
            Logger2.c("SearchManager", "触发时间过短");
            return false;
        }

        Logger2.c("SearchManager", "打开搜索界面");

        lastOpenTime = System.currentTimeMillis();

        Intent intent = new Intent();
        intent.setClass(activity, SearchActivity.class);
        intent.putExtra("intent_data", sConfig);
        // intent_page is added only for a nonzero page style, so for style 0 the extra is absent.
        if (sConfig.getPageStyle() != 0) {
            intent.putExtra("intent_page", sConfig.getPageStyle());
        }
        activity.startActivityForResult(intent, 0x2a);
        // Called right after starting the activity so its transition replaces the default one,
        // using anim_activity_bottom_to_top to enter and anim_none to exit.
        activity.overridePendingTransition(R.anim.anim_activity_bottom_to_top, R.anim.anim_none);
        return true;
    }

    /**
     * 在fragment里面打开的搜索界面
     */
    public static boolean openSearchFromFragment(Fragment fragment, SearchConfig searchConfig) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            Logger2.c("SearchManager", "上下文为空，打开失败");
            return false;
        }

        SearchConfig sConfig = validateConfig(searchConfig);
        if (sConfig == null) {
            Logger2.c("SearchManager", "打开失败");
            return false;
        }

        if (System.currentTimeMillis() - lastOpenTime < 200L) {
            Logger2.c("SearchManager", "触发时间过短");
            return false;
        }

        Logger2.c("SearchManager", "打开搜索界面");

        lastOpenTime = System.currentTimeMillis();

        Intent intent = new Intent();
        intent.setClass(activity, SearchActivity.class);
        intent.putExtra("intent_data", sConfig);
        if (sConfig.getPageStyle() != 0) {
            intent.putExtra("intent_page", sConfig.getPageStyle());
        }
        fragment.startActivityForResult(intent, 0x2a);

        activity.overridePendingTransition(R.anim.anim_activity_bottom_to_top, R.anim.anim_none);
        return true;
    }

    /**
     * fragment带动画打开搜索界面
     */
    public static boolean openSearchWithAnimation(Fragment fragment, SearchConfig searchConfig,
                                                  int enterAnim, int exitAnim) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            Logger2.c("SearchManager", "上下文为空，打开失败");
            return false;
        }

        SearchConfig sConfig = validateConfig(searchConfig);
        if (sConfig == null) {
            Logger2.c("SearchManager", "打开失败");
            return false;
        }

        if (System.currentTimeMillis() - lastOpenTime < 200L) {
            Logger2.c("SearchManager", "触发时间过短");
            return false;
        }

        Logger2.c("SearchManager", "打开搜索界面");

        lastOpenTime = System.currentTimeMillis();

        Intent intent = new Intent();
        intent.setClass(activity, SearchActivity.class);
        intent.putExtra("intent_data", sConfig);
        if (sConfig.getPageStyle() != 0) {
            intent.putExtra("intent_page", sConfig.getPageStyle());
        }
        fragment.startActivityForResult(intent, 0x2a);

        activity.overridePendingTransition(enterAnim, exitAnim);
        return true;
    }
}
