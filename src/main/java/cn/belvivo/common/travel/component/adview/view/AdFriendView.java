/*
 * Builds one help-a-friend card from an ad whose extInfo JSON holds a nested "assistInfo" object,
 * parsed into a HelpFriend whose activity status picks which parts of the inflated layout are
 * shown. Only the five-argument constructor stores the ad, position, state callback and shared
 * countdown list and then builds the card; the other constructors leave the view empty. Clicks on
 * the card and on its button both go through openLink and also send an analytics event carrying
 * status, activity id and position. For status 1 a countdown is started and put in the creator's
 * list, then removed after it finishes and the callback is told.
 */
package cn.belvivo.common.travel.component.adview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.ad.R;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.Router;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.lifecycle.AdHost;
import cn.belvivo.common.ad.view.AdCountdown;
import cn.belvivo.common.ad.view.AdStateCallback;
import cn.belvivo.common.util.AnalyticsUtil;
import cn.belvivo.common.util.LoginHelper;
import cn.belvivo.common.util.PriceFormat;
import cn.belvivo.common.travel.model.HelpFriend;
import cn.belvivo.common.travel.widget.CustomProcessBar;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 助力好友
 */
public class AdFriendView extends FrameLayout implements AdHost {

    /**
     * Source of extInfo and of the link URL; when null, no card is built.
     */
    private AdInfo adInfo;
    /**
     * Used only as the "position" value in tracking parameters.
     */
    private int position;
    /**
     * Receives onStateChanged(true) when the status-1 countdown finishes.
     */
    private AdStateCallback listener;
    /**
     * List shared with the creator; this view adds its countdown on start and removes it on
     * finish.
     */
    private ArrayList<AdCountdown> countdownTimers;

    public AdFriendView(@NonNull Context context) {
        super(context);
    }

    /**
     * Any failed check returns before anything is added, so this view stays empty.
     */
    private void buildFriendView() {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getExtInfo())) {
            return;
        }
        String extInfo = adInfo.getExtInfo();
        HelpFriend helpFriend = null;
        if (!TextUtils.isEmpty(extInfo)) {
            JSONObject jsonObject = JSON.parseObject(extInfo);
            if (jsonObject != null) {
                // The card data lives one level down, under the "assistInfo" key of extInfo.
                helpFriend = JSON.parseObject(jsonObject.getString("assistInfo"), HelpFriend.class);
            }
        }
        // Status 3, like unparsable data, produces no card.
        if (helpFriend == null || helpFriend.getActivityStatus() == 3) {
            return;
        }
        // helpFriend is reassigned above, so the anonymous listeners need this final copy.
        final HelpFriend finalHelpFriend = helpFriend;

        // Inflated against this view without attaching, so it is added only at the end, after
        // every field is filled.
        View friendView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_ad_friend_item, this, false);

        TextView tvTitle = friendView.findViewById(R.id.tv_title);
        TextView tvTotalPeople = friendView.findViewById(R.id.tv_total_people);
        TextView tvCouponMoney = friendView.findViewById(R.id.tv_coupon_money);
        ImageView ivFriend = friendView.findViewById(R.id.iv_friend);
        View rlProcessBar = friendView.findViewById(R.id.rl_process_bar);
        ImageView ivStatus = friendView.findViewById(R.id.iv_status);
        final TextView tvInfo = friendView.findViewById(R.id.tv_info);
        final CustomProcessBar customProcessBar = friendView.findViewById(R.id.custom_process_bar);
        TextView tvButton = friendView.findViewById(R.id.tv_button);

        friendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole card opens the ad link unchanged.
                openLink(adInfo.getLinkUrl());
                AnalyticsUtil.trackEvent("F050502", null, buildTrackParams(finalHelpFriend));
            }
        });
        tvButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Statuses 0 and 1 add autoShare=true to the link; "page?id=5" becomes
                // "page?id=5&autoShare=true".
                if (finalHelpFriend.getActivityStatus() == 0 || finalHelpFriend.getActivityStatus() == 1) {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("autoShare", "true");
                    String link = appendQueryParams(adInfo.getLinkUrl(), param);
                    openLink(link);
                } else {
                    openLink(adInfo.getLinkUrl());
                }
                AnalyticsUtil.trackEvent("F050503", null, buildTrackParams(finalHelpFriend));
            }
        });

        tvTitle.setText(helpFriend.getActivityShowName());
        // Concatenating "" passes a string, since setText(int) would read the number as a resource
        // id.
        tvTotalPeople.setText(helpFriend.getRequireNum() + "");
        tvCouponMoney.setText(PriceFormat.formatHundredths(helpFriend.getRewardAmount()));

        // Status 0 shows the friend icon and no progress, 1 shows progress plus a countdown, 2
        // shows progress with a success text, and any other value hides both the icon and the
        // progress area.
        switch (helpFriend.getActivityStatus()) {
            case 0:
                ivFriend.setVisibility(View.VISIBLE);
                rlProcessBar.setVisibility(View.GONE);
                tvButton.setText(CommonUtil.getContext().getString(R.string.sdk_ad_help_friend_go));
                break;
            case 1:
                ivFriend.setVisibility(View.GONE);
                rlProcessBar.setVisibility(View.VISIBLE);
                tvButton.setText(CommonUtil.getContext().getString(R.string.sdk_ad_help_friend_go));
                customProcessBar.setCountAndNowValue(helpFriend.getRequireNum(), helpFriend.getNowSupport());
                ivStatus.setImageResource(R.drawable.common_travel_icon1);

                final AdCountdown countdown = new AdCountdown();
                // Both times come from the same data, so the device clock does not matter; expire
                // 10000 and current 4000 give 6000.
                long leftTime = helpFriend.getExpireTime() - helpFriend.getCurrentTime();
                // Cleared so nothing stale shows before the first tick.
                tvInfo.setText("");
                countdown.startCountdown(leftTime, new AdCountdown.TickCallback() {
                    @Override
                    public void onTick(long lastTime, boolean isFinish) {
                        Logger2.log("onTimeChangeListener", lastTime + "");
                        if (isFinish) {
                            // On finish the callback is told and the countdown leaves the shared
                            // list; other ticks rewrite the label as hours:minutes:seconds.
                            listener.onStateChanged(true);
                            countdownTimers.remove(countdown);
                            Logger2.log("onTimeChangeListener", "over:" + lastTime);
                        } else {
                            String builder = "距离失效 " +
                                    countdown.formatHours(lastTime) +
                                    ":" +
                                    countdown.formatMinutes(lastTime) +
                                    ":" +
                                    countdown.formatSeconds(lastTime);
                            tvInfo.setText(builder);
                        }
                    }
                });
                countdownTimers.add(countdown);
                break;
            case 2:
                ivFriend.setVisibility(View.GONE);
                rlProcessBar.setVisibility(View.VISIBLE);
                tvButton.setText(CommonUtil.getContext().getString(R.string.sdk_ad_help_friend_my));
                ivStatus.setImageResource(R.drawable.common_travel_icon2);
                tvInfo.setText(CommonUtil.getContext().getString(R.string.sdk_ad_help_friend_success));
                customProcessBar.setCountAndNowValue(helpFriend.getRequireNum(), helpFriend.getNowSupport());
                break;
            default:
                ivFriend.setVisibility(View.GONE);
                rlProcessBar.setVisibility(View.GONE);
                break;
        }

        addView(friendView);
    }

    /**
     * An empty url gives "", and an empty map gives the trimmed url. Otherwise pairs are joined as
     * "k=v&k2=v2" in map iteration order and joined to the url with "?" or "&".
     */
    public static String appendQueryParams(String url, Map<String, String> queryParams) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (CollectionUtils.isEmpty(queryParams)) {
            return url.trim();
        } else {
            StringBuffer sb = new StringBuffer("");

            for (String paramName : queryParams.keySet()) {
                sb.append(paramName);
                sb.append("=");
                sb.append(queryParams.get(paramName));
                sb.append("&");
            }

            // Drops the trailing "&"; the map is non-empty here, so at least one pair was written.
            sb.deleteCharAt(sb.length() - 1);
            url = url.trim();
            int length = url.length();
            int index = url.indexOf("?");
            if (index > -1) {
                // Checks whether "?" is the last character: "a?" has length 2, index 1, and 1 ==
                // 1, so no "&" is added; for "a?b", 2 != 1, so "&" is added.
                if (--length == index) {
                    url = url + sb.toString();
                } else {
                    url = url + "&" + sb.toString();
                }
            } else {
                url = url + "?" + sb.toString();
            }

            return url;
        }
    }


    /**
     * Status, activity id and position are sent as strings.
     */
    private Map buildTrackParams(HelpFriend helpFriend) {
        Map params = AnalyticsUtil.newParams();
        try {
            params.put("status", "" + helpFriend.getActivityStatus());
            params.put("activityNo", "" + helpFriend.getActivityId());
            params.put("position", "" + position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * When logged out, dispatch is handed to the login flow as a callback, so the link opens only
     * through that flow.
     */
    private void openLink(final String url) {
        if (UserHelper.isLogin()) {
            Router.dispatch(url);
            return;
        }
        LoginHelper.openLogin(new Runnable() {
            @Override
            public void run() {
                Router.dispatch(url);
            }
        }, null, 1);

    }

    public AdFriendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fields are set before buildFriendView because it reads all four.
     */
    public AdFriendView(@NonNull Context context, AdInfo adInfo, int position, AdStateCallback listener, ArrayList<AdCountdown> countdownTimers) {
        super(context);
        this.adInfo = adInfo;
        this.listener = listener;
        this.countdownTimers = countdownTimers;
        this.position = position;
        buildFriendView();
    }

    @Override
    public boolean isActive() {
        // Always reports inactive and holds nothing to release.
        return false;
    }

    @Override
    public void release() {

    }
}
