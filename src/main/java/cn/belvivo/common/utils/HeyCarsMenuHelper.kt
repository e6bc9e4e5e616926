/*
 * Builds the ride-hailing H5 entry links for overseas or domestic use and wraps the home link into
 * a home-menu item. Each URL method picks the release or test host from EnvHelper.isReleaseEnv()
 * at call time, then picks the entry mode from the overseas flag. createMenuDto reuses getHomeUrl
 * and chooses an icon that matches the current home layout style.
 */
package cn.belvivo.common.utils

import belvivo.cccx.wrapper.base.state.EnvHelper
import cn.belvivo.common.R
import cn.belvivo.common.module.home.HomeLayoutManager
import cn.belvivo.common.module.menu.HomeMenuDto

/**
 * 海外打车/同城打车的H5地址与菜单项
 */
object HeyCarsMenuHelper {
    /**
     * H5主页
     *
     * @param overseas true: 海外打车， false：同城打车
     */
    @JvmStatic
    fun getHomeUrl(overseas: Boolean): String {
        // Release and non-release builds differ only in host and channelId. The overseas flag
        // changes only the entry parameter.
        return if (EnvHelper.isReleaseEnv()) {
            if (overseas)
                "https://overseas.heycars.cn/?channelId=YOUR_CHANNEL_ID&entry=overseas#/home"
            else
                "https://overseas.heycars.cn/?channelId=YOUR_CHANNEL_ID&entry=domestic#/home"
        } else {
            if (overseas)
                "https://fat-overseas.heycars.cn/?channelId=YOUR_TEST_CHANNEL_ID&entry=overseas#/home"
            else
                "https://fat-overseas.heycars.cn/?channelId=YOUR_TEST_CHANNEL_ID&entry=domestic#/home"
        }
    }

    /**
     * 带经纬度的H5主页
     *
     * @param overseas true: 海外打车， false：同城打车
     * @param lat      纬度
     * @param lng      经度
     */
    @JvmStatic
    fun getLocationUrl(overseas: Boolean, lat: String, lng: String): String {
        // Overseas links declare wgs84 coordinates and domestic links declare jc02. lat and lng
        // are interpolated exactly as given, with no formatting or encoding, so callers must pass
        // them ready for the query string.
        return if (EnvHelper.isReleaseEnv()) {
            if (overseas)
                "https://overseas.heycars.cn/?channelId=YOUR_CHANNEL_ID&coordinateType=wgs84&lat=$lat&lng=$lng&entry=overseas#/home"
            else
                "https://overseas.heycars.cn/?channelId=YOUR_CHANNEL_ID&coordinateType=jc02&lat=$lat&lng=$lng&entry=domestic#/home"
        } else {
            if (overseas)
                "https://fat-overseas.heycars.cn/?channelId=YOUR_TEST_CHANNEL_ID&coordinateType=wgs84&lat=$lat&lng=$lng&entry=overseas#/home"
            else
                "https://fat-overseas.heycars.cn/?channelId=YOUR_TEST_CHANNEL_ID&coordinateType=jc02&lat=$lat&lng=$lng&entry=domestic#/home"
        }
    }

    /**
     * 获取菜单项
     *
     * @param overseas true: 海外打车， false：同城打车
     */
    @JvmStatic
    fun createMenuDto(overseas: Boolean): HomeMenuDto {
        val homeMenuDto = HomeMenuDto()
        homeMenuDto.functionName = if (overseas) "海外打车" else "同城打车"
        // The menu item always points at the plain home page, never at the location variant.
        homeMenuDto.urlPath = getHomeUrl(overseas)
        // The style is read when the item is built. An item created before the layout style
        // changes keeps the icon it was given.
        if (HomeLayoutManager.isBlackStyle()) {
            homeMenuDto.iconRes = if (overseas)
                R.drawable.common_menu_icon_black_abroad
            else
                R.drawable.common_menu_icon_black_region
        } else {
            homeMenuDto.iconRes = if (overseas)
                R.drawable.common_menu_icon_normal_abroad
            else
                R.drawable.common_menu_icon_normal_region
        }
        return homeMenuDto
    }
}
