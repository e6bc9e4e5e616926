/*
 * Fills home-screen widget RemoteViews for a large and a small layout from a CommonWidgetData
 * response. refresh decides whether to fetch. It calls loadWidgetData, which queries
 * WidgetRepository on the io scheduler and hands the result to a WidgetDataCallback on the main
 * thread, passing null when the request fails. The caller then passes that data to updateBigWidget
 * or updateSmallWidget. These pick weather backgrounds and icons from the weather scene, fill
 * titles through setTitleViews, and choose the action button label from the address type and the
 * content type. Loading, both update methods and debug logging do nothing while
 * AppSettings.isProtocolLoaded() is false.
 */
package cn.belvivo.appwidget;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger3;

import cn.belvivo.appwidget.dto.CommonWidgetData;
import cn.belvivo.appwidget.dto.ExtendInfoDto;
import cn.belvivo.appwidget.dto.KeyDto;
import cn.belvivo.appwidget.dto.TitleDto;
import cn.belvivo.appwidget.dto.WidgetDto;
import cn.belvivo.appwidget.network.WidgetRepository;
import cn.belvivo.appwidget.widget.util.BitmapHelper;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.complaint.subscriber.ApiSubscriber;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 组件工具类
 */
@SuppressLint("LogUsage")
public class WidgetRenderer {

    /**
     * Elapsed-realtime timestamp in milliseconds that refresh compares against; zero makes refresh
     * load at once. It is static, so one value is shared by every caller in the process.
     */
    private static long lastRefreshTime;

    /**
     * Parses a highlight JSON object whose keys are searched for in the title content and whose
     * values describe how to show them. It returns null for null or empty input, so firstKey and
     * firstValue treat the highlight as absent.
     */
    private static HashMap<String, KeyDto> parseKeyMap(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        HashMap<String, KeyDto> dto = JSON.parseObject(
                jsonString,
                new TypeReference<HashMap<String, KeyDto>>() {
                }
        );
        return dto;
    }

    /**
     * Formats the current time as the short weekday, then month and day without zero padding,
     * joined by a dot, in the default locale; updateDateText uses the same pattern.
     */
    private static String formatToday() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E M.d", Locale.getDefault());
        Date date = new java.util.Date();
        date.setTime(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }

    /**
     * Returns the key at position zero of the HashMap's iteration order, which need not match the
     * JSON order, or an empty string when the map is null or empty. It is paired with firstValue,
     * and on an unchanged map keySet and values iterate in the same order, so both refer to the
     * same entry.
     */
    private static String firstKey(HashMap<String, KeyDto> dto) {
        String key = "";
        if (dto != null && dto.size() >= 1) {
            try {
                key = (String) dto.keySet().toArray()[0];
            } catch (Throwable e) {
            }
        }

        return key;
    }

    /**
     * Value counterpart of firstKey; it returns null when the map is null or empty.
     */
    private static KeyDto firstValue(HashMap<String, KeyDto> dto) {
        KeyDto mKeyDto = null;
        if (dto != null && dto.size() >= 1) {
            try {
                mKeyDto = (KeyDto) dto.values().toArray()[0];
            } catch (Throwable e) {
            }
        }

        return mKeyDto;
    }

    /**
     * Splits a title across three text views. id1 gets the text before the highlight key, id2 gets
     * the highlight's own text with its optional colour and dip font size, and id3 gets the rest.
     * Without a usable highlight, id1 gets the whole content (or defaultText when the content is
     * empty), and id2 and id3 are made INVISIBLE, so they keep their space.
     */
    private static void setTitleViews(RemoteViews remoteViews, TitleDto dto, int id1, int id2, int id3, String defaultText) {
        String content = dto.getContent();
        if (TextUtils.isEmpty(content)) {
            content = defaultText;
        }
        HashMap<String, KeyDto> ktMap = parseKeyMap(dto.getHighLight());
        if (dto.getHighLight() != null && firstValue(ktMap) != null && !TextUtils.isEmpty(firstValue(ktMap).getText())) {
            KeyDto firstKeyDto = firstValue(ktMap);
            String firstKey = firstKey(ktMap);
            logDebug("存在高亮，高亮的key是: " + firstKey);
            //只取第一个高亮
            String highLightKey = firstKeyDto.getText();
            // The map key, not the highlight text, is what gets searched for in the content.
            // Example: content "全程仅需20元" with key "20元" gives start "全程仅需" and end "". If the key
            // is absent, indexOf returns -1 and substring throws; the callers' catch blocks then
            // show their fixed default title instead.
            int startIndex = content.indexOf(firstKey);
            String start = content.substring(0, startIndex);
            String end = content.substring(startIndex + firstKey.length());

            String color = firstKeyDto.getColor();
            String fontSize = firstKeyDto.getFontSize();
            remoteViews.setTextViewText(id1, start);
            remoteViews.setTextViewText(id2, highLightKey);
            remoteViews.setTextViewText(id3, end);

            remoteViews.setViewVisibility(id2, View.VISIBLE);
            remoteViews.setViewVisibility(id3, View.VISIBLE);
            Logger3.i("AppWidgetDS", "color:" + color + "  fontSize: " + fontSize);
            // A colour string that Color.parseColor rejects, or a non-numeric font size, is
            // ignored, and that attribute of the highlight view is left as it was.
            if (!TextUtils.isEmpty(color)) {
                try {
                    remoteViews.setTextColor(id2, Color.parseColor(color));
                } catch (Throwable e) {
                }
            }
            if (!TextUtils.isEmpty(fontSize)) {
                try {
                    remoteViews.setTextViewTextSize(id2, TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(fontSize));
                } catch (Throwable e) {
                }
            }
        } else {
            //没有高亮
            String content1 = dto.getContent();
            if (TextUtils.isEmpty(content1)) {
                content1 = defaultText;
            }
            remoteViews.setTextViewText(id1, content1);

            remoteViews.setViewVisibility(id2, View.INVISIBLE);
            remoteViews.setViewVisibility(id3, View.INVISIBLE);

        }
    }

    /**
     * Logs only when AppSettings.isProtocolLoaded() reports true; empty messages are dropped.
     */
    public static void logDebug(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (AppSettings.isProtocolLoaded()) {
            Logger3.i("AppWidgetDS", msg);
        }
    }

    /**
     * Scene 1 selects rain and scene 2 selects snow; every other value, including the default 7,
     * falls back to the sun artwork. isBigWidget picks the large or the small drawable.
     */
    private static int getBackgroundResource(int weatherScene, boolean isBigWidget) {
        switch (weatherScene) {
            case 1:
                return isBigWidget ? R.drawable.aw_bg_rain : R.drawable.aw_bg_rain_small;
            case 2:
                return isBigWidget ? R.drawable.aw_bg_snow : R.drawable.aw_bg_snow_small;
            default:
                return isBigWidget ? R.drawable.aw_bg_sun : R.drawable.aw_bg_sun_small;
        }
    }

    /**
     * Maps scenes 1 to 11 to weather icons. Any other value returns -1, which updateSmallWidget
     * treats as a signal to hide the icon.
     */
    private static int getWeatherIconResource(int weatherScene) {
        switch (weatherScene) {
            case 1:
                return R.drawable.aw_weather_rain;
            case 2:
                return R.drawable.aw_weather_snow;
            case 3:
                return R.drawable.aw_weather_high_t;
            case 4:
                return R.drawable.aw_weather_fog;
            case 5:
                return R.drawable.aw_weather_mai;
            case 6:
                return R.drawable.aw_weather_sand;
            case 7:
                return R.drawable.aw_weather_sun;
            case 8:
                return R.drawable.aw_weather_wind;
            case 9:
                return R.drawable.aw_weather_cloudy;
            case 10:
                return R.drawable.aw_weather_rain_snow;
            case 11:
                return R.drawable.aw_weather_other;
            default:
                return -1;
        }
    }

    /**
     * 加载组件的业务数据
     */
    private static void loadWidgetData(final WidgetDataCallback callback) {
        // Without the protocol loaded, the callback is never invoked, so callers do not receive a
        // null either.
        if (!AppSettings.isProtocolLoaded()) {
            return;
        }
        // When the user is not logged in or no location is cached, empty user and area codes and
        // the fixed city code are sent. A failure while reading the user is printed and ignored.
        String userId = "";
        String areaCode = "";
        String cityCode = "0000";
        try {
            if (UserPrefs.isLogin()) {
                userId = UserPrefs.getUser().getId();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (LocationHelper.getCachedLocation() != null) {
            areaCode = LocationHelper.getCachedLocation().getDistrictCode();
            cityCode = LocationHelper.getCachedLocation().getCityCode();
        }

        // The request runs on the io scheduler and results arrive on the main thread. Success
        // passes the data through and failure passes null, so onDataLoaded must accept null.
        WidgetRepository.getInstance().fetchCommonWidget(userId, areaCode, cityCode)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CommonWidgetData>() {
                    @Override
                    protected void onCCSuccess(CommonWidgetData commonWidgetData) {
                        if (callback != null) {
                            callback.onDataLoaded(commonWidgetData);
                        }
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onDataLoaded(null);
                        }
                    }
                });
    }

    /**
     * Receives the loaded data on the main thread, or null when the request failed.
     */
    public interface WidgetDataCallback {
        void onDataLoaded(CommonWidgetData commonWidgetData);
    }

    /**
     * 更新大组件数据
     */
    public static void updateBigWidget(AppWidgetManager appWidgetManager, int widgetId, RemoteViews remoteViews, CommonWidgetData commonWidgetData) {
        // Only fills remoteViews; nothing here sends them to appWidgetManager. commonWidgetData
        // must be non-null, because the weather lookup below reads it outside any try.
        if (!AppSettings.isProtocolLoaded()) {
            return;
        }

        String bgUrl;
        try {
            bgUrl = commonWidgetData.getBizWidgetDTO().getDocContentDTO().getBgUrl();
        } catch (Throwable e) {
            bgUrl = null;
        }
        //设置图片背景
        int weatherScene = 7;//默认晴天
        int resId;
        if (commonWidgetData.getCommonWidgetDTO() != null &&
                commonWidgetData.getCommonWidgetDTO().getExtendsMap() != null &&
                commonWidgetData.getCommonWidgetDTO().getExtendsMap().getWeatherInfo() != null) {
            weatherScene = commonWidgetData.getCommonWidgetDTO().getExtendsMap().getWeatherInfo().getWeatherScene();
        }

        boolean hasCoupon = false;

        // The scene comes from the common widget's weather info and stays 7 when any link in that
        // chain is null, which gives the sun background. The drawable is decoded, its corners are
        // rounded to 16 dp, and the bitmap is applied only if it is non-null and not recycled.
        resId = getBackgroundResource(weatherScene, true);

        Bitmap bitmap = BitmapFactory.decodeResource(CommonUtil.getContext().getResources(), resId);
        Bitmap scaleBitmap = BitmapHelper.Companion.roundCorners(bitmap,
                SizeUtil.dpToPx(16.0F), BitmapHelper.Companion.cornerType());
        if (scaleBitmap != null && !scaleBitmap.isRecycled()) {
            logDebug("big bitmap w:" + scaleBitmap.getWidth() + " h:" + scaleBitmap.getHeight());
            remoteViews.setImageViewBitmap(R.id.aw_big_root_bg, scaleBitmap);
        }

        //设置位置和天气
        if (LocationHelper.getCachedLocation() != null && !TextUtils.isEmpty(LocationHelper.getCachedLocation().getDistrictName())) {
            String address = LocationHelper.getCachedLocation().getDistrictName();
            remoteViews.setViewVisibility(R.id.aw_big_location_layout, View.VISIBLE);
            remoteViews.setTextViewText(R.id.aw_big_address, address);

        } else {
            remoteViews.setViewVisibility(R.id.aw_big_location_layout, View.GONE);
        }
        remoteViews.setTextViewText(R.id.aw_big_default_date, formatToday());
        // The weather text joins the scene and temperature descriptions with a space. With no
        // weather info it stays empty, and the row is made invisible.
        String weather = "";
        if (commonWidgetData.getCommonWidgetDTO() != null && commonWidgetData.getCommonWidgetDTO().getExtendsMap() != null &&
                commonWidgetData.getCommonWidgetDTO().getExtendsMap().getWeatherInfo() != null) {
            weather = commonWidgetData.getCommonWidgetDTO().getExtendsMap().getWeatherInfo().getSceneDesc();
            weather += " " + commonWidgetData.getCommonWidgetDTO().getExtendsMap().getWeatherInfo().getTemperatureDesc();
        }
        if (TextUtils.isEmpty(weather)) {
            remoteViews.setViewVisibility(R.id.aw_big_weather_layout, View.INVISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.aw_big_weather_layout, View.VISIBLE);
            remoteViews.setTextViewText(R.id.aw_big_weather, weather);
        }
        // The hint reads the common widget's main title, while the titles below read the business
        // widget's. An exception anywhere in the chain keeps the default hint.
        String weatherHit = "示例应用期待为您服务";
        try {
            weatherHit = commonWidgetData.getCommonWidgetDTO().getDocContentDTO().getMainTitle().getContent();
        } catch (Throwable e) {
        }
        remoteViews.setTextViewText(R.id.aw_big_weather_hit, weatherHit);

        // Any exception from the chain or from setTitleViews, such as a null title or a highlight
        // key missing from the content, falls back to the fixed title. In that case the highlight
        // views become GONE rather than INVISIBLE.
        try {
            TitleDto titleDto = commonWidgetData.getBizWidgetDTO().getDocContentDTO().getMainTitle();
            setTitleViews(remoteViews, titleDto, R.id.aw_big_title1, R.id.aw_big_title2, R.id.aw_big_title3, "现在出发");
        } catch (Throwable e) {
            String title = "现在出发";
            remoteViews.setTextViewText(R.id.aw_big_title1, title);
            remoteViews.setViewVisibility(R.id.aw_big_title2, View.GONE);
            remoteViews.setViewVisibility(R.id.aw_big_title3, View.GONE);
        }

        try {
            TitleDto titleDto = commonWidgetData.getBizWidgetDTO().getDocContentDTO().getSubTitle();
            setTitleViews(remoteViews, titleDto, R.id.aw_big_subtitle1, R.id.aw_big_subtitle2, R.id.aw_big_subtitle3, "你想去哪里？");
        } catch (Throwable e) {
            String title = "你想去哪里？";
            remoteViews.setTextViewText(R.id.aw_big_subtitle1, title);
            remoteViews.setViewVisibility(R.id.aw_big_subtitle2, View.GONE);
            remoteViews.setViewVisibility(R.id.aw_big_subtitle3, View.GONE);
        }

        try {
            ExtendInfoDto extendInfoDto = commonWidgetData.getBizWidgetDTO().getDocContentDTO().getExtendInfo();
            String title;
            String docContentType = commonWidgetData.getBizWidgetDTO().getDocContentDTO().getDocContentType();

            // Button label rules: address type 1 means a home address and 2 a company address, and
            // these take priority over the content type. Otherwise collectCoupons gives the coupon
            // label and sets hasCoupon, receivedCoupon gives the view label, and anything else
            // gives the default ride label. Example: type 0 with collectCoupons yields the coupon
            // label, the coupon button background and the coupon icon.
            if (extendInfoDto != null) {
                int commonAddressType = extendInfoDto.getCommonAddressType();//1代表有家地址,2代表有公司地址
                if (commonAddressType == 1) {
                    title = "打车回家";
                } else if (commonAddressType == 2) {
                    title = "打车去公司";
                } else {
                    if (TextUtils.equals("collectCoupons", docContentType)) {
                        title = "去领券";
                        hasCoupon = true;
                    } else if (TextUtils.equals("receivedCoupon", docContentType)) {
                        title = "去看看";
                    } else {
                        title = "去打车";
                    }
                }
            } else {
                if (TextUtils.equals("collectCoupons", docContentType)) {
                    title = "去领券";
                    hasCoupon = true;
                } else if (TextUtils.equals("receivedCoupon", docContentType)) {
                    title = "去看看";
                } else {
                    title = "去打车";
                }
            }

            // hasCoupon is only set together with collectCoupons, so the coupon background appears
            // exactly when the coupon label was chosen.
            if (hasCoupon && TextUtils.equals("collectCoupons", docContentType)) {
                remoteViews.setImageViewResource(R.id.aw_big_btn_bg, R.drawable.aw_bg_quan);
            } else {
                remoteViews.setImageViewResource(R.id.aw_big_btn_bg, R.drawable.aw_bg_green_r8);
            }
            remoteViews.setTextViewText(R.id.aw_big_btn, title);

            remoteViews.setImageViewResource(R.id.aw_big_image, hasCoupon ? R.drawable.aw_icon_coupon : R.drawable.aw_icon_call);

        } catch (Throwable e) {
            // On failure only the label is reset; the button background and the image keep
            // whatever they showed before.
            remoteViews.setTextViewText(R.id.aw_big_btn, "去打车");
            e.printStackTrace();
        }
    }

    /**
     * 更新时间日期
     */
    public static void updateDateText(AppWidgetManager appWidgetManager, int widgetId, RemoteViews remoteViews, int dateTextViewId) {
        // Not gated by the protocol check. partiallyUpdateAppWidget merges just this text change
        // into the widget, so the other views keep their current content.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E M.d", Locale.getDefault());
        java.util.Date date = new java.util.Date();
        date.setTime(System.currentTimeMillis());
        remoteViews.setTextViewText(dateTextViewId, simpleDateFormat.format(date));
        appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);
    }

    /**
     * 更新小组件数据
     */
    public static void updateSmallWidget(AppWidgetManager appWidgetManager, int widgetId, RemoteViews remoteViews, CommonWidgetData commonWidgetData) {
        // Like updateBigWidget, this only fills remoteViews and reads commonWidgetData outside any
        // try, so the data must be non-null.
        if (!AppSettings.isProtocolLoaded()) {
            return;
        }
        int weatherScene = 7;//默认晴天
        if (commonWidgetData.getCommonWidgetDTO() != null &&
                commonWidgetData.getCommonWidgetDTO().getExtendsMap() != null &&
                commonWidgetData.getCommonWidgetDTO().getExtendsMap().getWeatherInfo() != null) {
            weatherScene = commonWidgetData.getCommonWidgetDTO().getExtendsMap().getWeatherInfo().getWeatherScene();
        }

        int resId;
        // A negative id hides the icon with GONE; the default scene 7 shows the sun icon.
        resId = getWeatherIconResource(weatherScene);
        if (resId < 0) {
            remoteViews.setViewVisibility(R.id.aw_small_weather_icon, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.aw_small_weather_icon, View.VISIBLE);
            remoteViews.setImageViewResource(R.id.aw_small_weather_icon, resId);
        }

        // The background follows the same scene rule as the big widget but uses the small
        // drawables.
        resId = getBackgroundResource(weatherScene, false);

        Bitmap bitmap = BitmapFactory.decodeResource(CommonUtil.getContext().getResources(), resId);
        Bitmap scaleBitmap = BitmapHelper.Companion.roundCorners(bitmap,
                SizeUtil.dpToPx(16.0F), BitmapHelper.Companion.cornerType());
        remoteViews.setImageViewBitmap(R.id.aw_small_layout_bg, scaleBitmap);

        String title;
        boolean hasCoupon = false;
        String btn;
        try {
            String weatherHit = commonWidgetData.getCommonWidgetDTO().getDocContentDTO().getMainTitle().getContent();
            remoteViews.setTextViewText(R.id.aw_small_weather_hit, weatherHit);
        } catch (Throwable e) {
            // If the weather hint chain fails, the hint view gets the same default as the big widget.
            remoteViews.setTextViewText(R.id.aw_small_weather_hit, "示例应用期待为您服务");
        }
        try {
            // The small title is set as plain text without highlight splitting; only the subtitle
            // goes through setTitleViews.
            title = commonWidgetData.getBizWidgetDTO().getDocContentDTO().getMainTitle().getContent();
            remoteViews.setTextViewText(R.id.aw_small_title, title);
        } catch (Throwable e) {
            remoteViews.setTextViewText(R.id.aw_small_title, "现在出发");
        }

        try {
            TitleDto titleDto = commonWidgetData.getBizWidgetDTO().getDocContentDTO().getSubTitle();
            setTitleViews(remoteViews, titleDto, R.id.aw_small_subtitle1, R.id.aw_small_subtitle2, R.id.aw_small_subtitle3, "你想去哪里？");
        } catch (Throwable e) {
            remoteViews.setTextViewText(R.id.aw_small_subtitle1, "你想去哪里？");
            remoteViews.setViewVisibility(R.id.aw_small_subtitle2, View.GONE);
            remoteViews.setViewVisibility(R.id.aw_small_subtitle3, View.GONE);
        }
        try {
            ExtendInfoDto extendInfoDto = commonWidgetData.getBizWidgetDTO().getDocContentDTO().getExtendInfo();
            String docContentType = commonWidgetData.getBizWidgetDTO().getDocContentDTO().getDocContentType();
            // Same label rules as the big widget. The small layout has no coupon icon, so only the
            // action background changes with hasCoupon.
            if (extendInfoDto != null) {
                int commonAddressType = extendInfoDto.getCommonAddressType();//1代表有家地址,2代表有公司地址
                if (commonAddressType == 1) {
                    btn = "打车回家";
                } else if (commonAddressType == 2) {
                    btn = "打车去公司";
                } else {
                    if (TextUtils.equals("collectCoupons", docContentType)) {
                        btn = "去领券";
                        hasCoupon = true;
                    } else if (TextUtils.equals("receivedCoupon", docContentType)) {
                        btn = "去看看";
                    } else {
                        btn = "去打车";
                    }
                }
            } else {
                if (TextUtils.equals("collectCoupons", docContentType)) {
                    btn = "去领券";
                    hasCoupon = true;
                } else if (TextUtils.equals("receivedCoupon", docContentType)) {
                    btn = "去看看";
                } else {
                    btn = "去打车";
                }
            }

            if (hasCoupon && TextUtils.equals("collectCoupons", docContentType)) {
                remoteViews.setImageViewResource(R.id.aw_small_action_bg, R.drawable.aw_bg_quan);
            } else {
                remoteViews.setImageViewResource(R.id.aw_small_action_bg, R.drawable.aw_bg_green_r8);
            }
            remoteViews.setTextViewText(R.id.aw_small_action, btn);
        } catch (Throwable e) {
            remoteViews.setTextViewText(R.id.aw_small_action, "去打车");
            e.printStackTrace();
        }
    }

    /**
     * 每隔半小时刷新数据
     */
    public static void refresh(WidgetDataCallback callback) {
        // Zero means no refresh time has been recorded, so data is loaded straight away without
        // the interval check.
        if (lastRefreshTime == 0) {
            //初始化，需要从网络取一次
            loadWidgetData(callback);
            return;
        }
        // elapsedRealtime counts from boot and is not affected by wall-clock changes, and abs
        // keeps the gap non-negative. The limit of 1800000 ms is 30 minutes: a gap of 1200000 ms
        // only logs, while 1800000 ms or more reloads.
        long currTime = SystemClock.elapsedRealtime();
        long spaceTime = Math.abs(currTime - lastRefreshTime);
        AppSettings.isProtocolLoaded();
        logDebug("上次刷新时间为:" + lastRefreshTime + " 时间间隔为：" + spaceTime);
        if (spaceTime < 1800000L) {
            logDebug("刷新时间间隔过短");
        } else {
            loadWidgetData(callback);
        }
    }
}
