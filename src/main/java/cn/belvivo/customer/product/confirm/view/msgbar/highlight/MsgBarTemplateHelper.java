/*
 * Builds message-bar views from GaiaX templates in the template_vip group and keeps a countdown in
 * their bound data. Each public create method passes one style name to createView. createView
 * wraps the message's origin JSON under a data key, registers fonts and an error reporter with the
 * engine, creates the view at screen width minus 24dp, and binds the data with listeners from
 * buildTemplateCallbacks. When the style is new_user or silent_back, a CountDownTimer rewrites the
 * remaining-time fields each second and rebinds the view. All of this state lives in instance
 * fields, so one helper serves one view at a time, and release stops any running timer.
 */
package cn.belvivo.customer.product.confirm.view.msgbar.highlight;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.GXRegisterCenter;
import com.alibaba.gaiax.GXTemplateEngine;

import java.util.HashMap;
import java.util.Map;

public class MsgBarTemplateHelper {

    private ConfirmMessageInfo messageInfo;
    private JSONObject templateData;
    private View templateView;
    /**
     * Seconds left on the countdown; each timer tick updates it and refreshCountDown reads it.
     */
    private long remainSeconds;
    /**
     * 1 for new_user and 3 for silent_back; with fewer whole days left than this, the hour, minute
     * and second digits are shown.
     */
    private int thresholdDays; //阈值天数
    /**
     * The running timer, or null. It is cancelled before a new one starts, and by release.
     */
    private CountDownTimer countDownTimer;

    public View createCouponNoticeView(Activity context, ConfirmMessageInfo messageInfo){
        return createView(context, "template_vip", "coupon_notice", messageInfo);
    }

    public View createCouponPackageView(Activity context, ConfirmMessageInfo messageInfo){
        return createView(context, "template_vip", "coupon_package", messageInfo);
    }

    public View createIntimatePayView(Activity context, ConfirmMessageInfo messageInfo){
        return createView(context, "template_vip", "intimate_pay", messageInfo);
    }

    public View createLimitDiscountView(Activity context, ConfirmMessageInfo messageInfo){
        return createView(context, "template_vip", "limit_discount", messageInfo);
    }

    public View createPullAdvertView(Activity context, ConfirmMessageInfo messageInfo){
        return createView(context, "template_vip", "pull_advert", messageInfo);
    }

    public View createSuperVipView(Activity context, ConfirmMessageInfo messageInfo){
        return createView(context, "template_vip", "super_vip", messageInfo);
    }

    /**
     * Each call replaces messageInfo, templateData and templateView, which the listeners and the
     * countdown read later.
     */
    private View createView(Activity context, String template, String style, ConfirmMessageInfo messageInfo) {

        this.messageInfo = messageInfo;
        templateData = new JSONObject();
        // getOriginJson is parsed as a JSON object, and the countdown fields are later written
        // into this same object.
        templateData.put("data", JSON.parseObject(messageInfo.getOriginJson()));

        // The countdown fields are written before the view is created, so the first bind already
        // contains them.
        if (TextUtils.equals("new_user", style) || TextUtils.equals("silent_back", style)) {
            remainSeconds = 0;
            thresholdDays = TextUtils.equals("new_user", style) ? 1 : 3;
            // Only the first content item's extend info supplies the remaining time, so the
            // content list must not be empty.
            if (messageInfo.getMsgBarContentList().get(0).getExtendInfo() != null) {
                remainSeconds = messageInfo.getMsgBarContentList().get(0).getExtendInfo().getExpireLeftTime();
            }
            //刷新剩余时间
            refreshCountDown();
            //开始倒计时
            if (remainSeconds > 0) {
                startCountDown();
            } else {
                stopCountDown();
            }
        } else {
            // Other styles cancel any timer left over from an earlier view.
            stopCountDown();
        }

        //注册开源框架导入的字体
        GXRegisterCenter.Companion.getInstance().registerExtensionFontFamily(new GXRegisterCenter.GXIExtensionFontFamily() {
            @Nullable
            @Override
            public Typeface fontFamily(@NonNull String fontName) {
                if (TextUtils.equals("D-DIN-Bold", fontName)) {
                    return Typeface.createFromAsset(CommonUtil.getContext().getAssets(), "fonts/D-DIN-Bold.ttf");
                } else if (TextUtils.equals("caocaonumber", fontName)) {
                    return Typeface.createFromAsset(CommonUtil.getContext().getAssets(), "fonts/caocao_number.ttf");
                }
                return Typeface.defaultFromStyle(Typeface.NORMAL);
            }
        });

        //模板渲染错误回调
        GXRegisterCenter.Companion.getInstance().registerExtensionException(new GXRegisterCenter.GXIExtensionException() {
            @Override
            public void exception(@NonNull Exception e) {
                Map<String, String> map = new HashMap<>();
                map.put("param1", e.getMessage());
                TrackUtil2.trackEvent("F1001992", null, map);
            }
        });

        //注册上下文
        GXTemplateEngine.Companion.getInstance().init(context);
        //模板信息
        GXTemplateEngine.GXTemplateItem templateItem = new GXTemplateEngine.GXTemplateItem(context, template, style);
        //模板尺寸
        GXTemplateEngine.GXMeasureSize size = new GXTemplateEngine.GXMeasureSize(((float) DeviceUtil.getWidth()) - SizeUtil.dpToPx(24f), null);
        //模板回调
        GXTemplateEngine.GXTemplateData callback = buildTemplateCallbacks();

        //创建模板View
        templateView = GXTemplateEngine.Companion.getInstance().createView(templateItem, size, null);

        //绑定数据并刷新View
        GXTemplateEngine.Companion.getInstance().bindData(templateView, callback, size);
        return templateView;
    }

    /**
     * Called on the first bind and on every countdown refresh, so each rebind installs new
     * listener objects that wrap the current templateData.
     */
    private GXTemplateEngine.GXTemplateData buildTemplateCallbacks() {
        //数据绑定
        GXTemplateEngine.GXTemplateData callback = new GXTemplateEngine.GXTemplateData(templateData);
        //文字绑定回调
        callback.setDataListener(new GXTemplateEngine.GXIDataListener() {
            @Nullable
            @Override
            public CharSequence onTextProcess(@NonNull GXTemplateEngine.GXTextData data) {
                // Text with extend data is styled from its highLight object, and other text is
                // parsed as legacy HTML. If either step throws, the text is returned as it came.
                CharSequence content = data.getText();
                try {
                    if (data.getExtendData() != null) {
                        JSONObject highLightObject = data.getExtendData().getJSONObject("highLight");
                        content = HighlightTextBuilder.buildHighlightText(CommonUtil.getContext(), highLightObject, content.toString());
                    } else {
                        content = HtmlCompat.fromHtml(content.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return content;
            }
        });
        //点击事件回调
        callback.setEventListener(new GXTemplateEngine.GXIEventListener() {
            @Override
            public void onGestureEvent(@NonNull GXTemplateEngine.GXGesture event) {
                String url = event.getEventParams().getJSONObject("action").getString("url");
                if (!TextUtils.isEmpty(url)) {
                    try {
                        Uri uri = Uri.parse(url);
                        // URLs whose scheme query flag is true open in the web view, and all
                        // others go to Router. Only the exact path /special/saleCouple gets the
                        // whole templateData JSON appended as a params query;
                        // "/special/saleCouple?x=1" does not match.
                        if (TextUtils.equals(uri.getQueryParameter("caocaoScheme"), "true")) {
                            H5UrlBuilder.openWebView(url, true);
                        } else {
                            if (TextUtils.equals(url, "/special/saleCouple")) {
                                uri = uri.buildUpon().appendQueryParameter("params", templateData.toJSONString()).build();
                            }
                            Router.dispatch(uri.toString());
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrollEvent(@NonNull GXTemplateEngine.GXScroll event) {

            }

            @Override
            public void onAnimationEvent(@NonNull GXTemplateEngine.GXAnimation event) {

            }
        });
        //事件统计
        callback.setTrackListener(new GXTemplateEngine.GXITrackListener() {
            @Override
            public void onManualExposureTrackEvent(@NonNull GXTemplateEngine.GXTrack track) {
                // Only manual exposure events with a non-empty eventId are logged. Two ids get
                // extra parameters from the first content item's extend info; any other id is
                // logged with an empty map.
                String eventId = track.getTrackParams().getString("eventId");
                if (!TextUtils.isEmpty(eventId)) {
                    Map<String, String> params = new HashMap<>();
                    if (TextUtils.equals("F048105", eventId)) {
                        ConfirmMessageInfo.MsgBarContent msgBarContent = messageInfo.getMsgBarContentList().get(0);
                        if (msgBarContent != null && msgBarContent.getExtendInfo() != null) {
                            ConfirmMessageInfo.ExtendInfo extendInfo = msgBarContent.getExtendInfo();
                            params.put("advertisement", extendInfo.getPositionId() + "");
                            params.put("BizId", "1");
                            params.put("city", extendInfo.getCityCode());
                            params.put("positionCode", extendInfo.getPosition());
                            params.put("campaignsId", extendInfo.getCampaignsId() + "");
                        }
                    } else if (TextUtils.equals("F055415", eventId)) {
                        ConfirmMessageInfo.MsgBarContent msgBarContent = messageInfo.getMsgBarContentList().get(0);
                        if (msgBarContent != null && msgBarContent.getExtendInfo() != null) {
                            ConfirmMessageInfo.ExtendInfo extendInfo = msgBarContent.getExtendInfo();
                            params.put("param1", extendInfo.getSkuNo());
                            params.put("param2", "2");
                            params.put("param3", "1");
                        }
                    }
                    TrackUtil2.trackEvent(eventId, null, params);
                }
            }

            @Override
            public void onTrackEvent(@NonNull GXTemplateEngine.GXTrack track) {

            }

            @Override
            public void onManualClickTrackEvent(@NonNull GXTemplateEngine.GXTrack track) {

            }
        });
        return callback;
    }

    /**
     * Whole days, truncated: 90000 seconds gives 1.
     */
    private long toDays(long second) {
        return second / (24 * 60 * 60);
    }


    /**
     * Hours within the current day, padded to two digits: 90000 s leaves 3600 s after whole days,
     * which gives 01.
     */
    private String formatHours(long second) {
        long hour = second % (24 * 60 * 60) / (60 * 60);
        if (hour < 10) {
            return "0" + hour;
        } else {
            return "" + hour;
        }
    }

    /**
     * Minutes within the current hour: 3725 % 3600 = 125, and 125 / 60 = 2, shown as 02.
     */
    private String formatMinutes(long second) {
        long minute = second % (60 * 60) / 60;
        if (minute < 10) {
            return "0" + minute;
        } else {
            return "" + minute;
        }
    }

    /**
     * Seconds within the current minute, padded: 3725 gives 05.
     */
    private String formatSeconds(long second) {
        long sec = second % 60;
        if (sec < 10) {
            return "0" + sec;
        } else {
            return "" + sec;
        }
    }

    /**
     * Writes showCountDown and the remind fields into the data object and rebinds the view once it
     * exists. With thresholdDays 3, 90000 s is 1 day, under the threshold, so the day text plus
     * 01, 00, 00 are shown. 300000 s is 3 whole days, not under 3, so only the days-until-expiry
     * text is shown.
     */
    private void refreshCountDown() {
        JSONObject data = templateData.getJSONObject("data");
        // Zero or negative time shows the ended text and hides the digits.
        if (remainSeconds <= 0) {
            data.put("showCountDown", 0);
            data.put("remindDay", "已结束");
        } else {
            long days = toDays(remainSeconds);
            String hours = formatHours(remainSeconds);
            String minutes = formatMinutes(remainSeconds);
            String seconds = formatSeconds(remainSeconds);
            if (days < thresholdDays) {
                data.put("showCountDown", 1);
                // Under one whole day, the day text is emptied so only hours, minutes and seconds
                // show.
                if (days <= 0) {
                    data.put("remindDay", "");
                } else {
                    data.put("remindDay", days + "天");
                }
                data.put("remindHour", hours);
                data.put("remindMin", minutes);
                data.put("remindSec", seconds);
            } else {
                data.put("showCountDown", 0);
                data.put("remindDay", days + "天后到期");
            }
        }

        // Skipped while createView is still building its view; later calls rebind with new
        // listeners and a null size.
        if (templateView != null) {
            //模板回调
            GXTemplateEngine.GXTemplateData callback = buildTemplateCallbacks();
            //模板数据刷新
            GXTemplateEngine.Companion.getInstance().bindData(templateView, callback, null);
        }
    }

    /**
     * Any earlier timer is cancelled first, so two timers never write the same fields.
     */
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once a second. Each tick turns the milliseconds left into whole seconds by
        // truncation, so 4999 ms gives 4.
        countDownTimer = new CountDownTimer(remainSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long l) {
                remainSeconds = l / 1000L;
                refreshCountDown();
            }

            @Override
            public void onFinish() {
                // Forced to zero so the final refresh shows the ended state.
                remainSeconds = 0L;
                refreshCountDown();
            }
        };
        countDownTimer.start();
    }

    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Stops any running countdown; without this call the timer keeps rebinding the template view
     * until it finishes.
     */
    public void release() {
        stopCountDown();
    }

}
