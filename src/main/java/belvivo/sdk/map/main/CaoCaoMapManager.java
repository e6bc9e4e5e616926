package belvivo.sdk.map.main;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.base.regioncode.RegionCodeManager;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 地图 SDK 总入口：选择地图类型、初始化地图 SDK、开通城市（逆地理编码）数据和搜索关键字过滤。
 */
public class CaoCaoMapManager {

    /**
     * 高德地图
     */
    public static final int MAP_TYPE_GAODE = 1;

    /**
     * 0 until initMap runs.
     */
    private static int sMapType;

    private static List<String> sFilterKeywordList = Collections.emptyList();

    /**
     * 初始化地图。Runs only after the user agreed to the privacy policy, so it also tells the
     * AMap map, location and search SDKs that the policy was shown and agreed.
     *
     * @param mapType 地图类型，1 为高德
     */
    public static void initMap(int mapType) {
        sMapType = mapType;
        if (mapType == MAP_TYPE_GAODE) {
            Context context = CommonUtil.getContext();
            try {
                MapsInitializer.updatePrivacyShow(context, true, true);
                MapsInitializer.updatePrivacyAgree(context, true);
                AMapLocationClient.updatePrivacyShow(context, true, true);
                AMapLocationClient.updatePrivacyAgree(context, true);
                ServiceSettings.updatePrivacyShow(context, true, true);
                ServiceSettings.updatePrivacyAgree(context, true);
            } catch (Throwable e) {
                // The SDK cannot start here; its clients then report their own failures.
                e.printStackTrace();
            }
        }
    }

    /**
     * @return 当前地图类型，未初始化时为 0
     */
    public static int getMapType() {
        return sMapType;
    }

    /**
     * 初始化逆地理编码所需的开通城市数据
     *
     * @param host       接口域名
     * @param queryCount 失败后的重试次数
     */
    public static void initCaocaoRegeo(String host, int queryCount) {
        RegionCodeManager.init(host, queryCount);
    }

    /**
     * 设置搜索结果的过滤关键字（小写）。null clears the list.
     */
    public static void setFilterKeywordList(List<String> keywords) {
        sFilterKeywordList = keywords == null ? Collections.<String>emptyList() : new ArrayList<>(keywords);
    }

    /**
     * @return 搜索结果的过滤关键字
     */
    public static List<String> getFilterKeywordList() {
        return sFilterKeywordList;
    }
}
