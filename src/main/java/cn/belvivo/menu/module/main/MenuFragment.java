/*
 * Runs the menu screen routed at /menu/main. It shows the user's avatar and name, a VIP or member
 * card, an ad image, a three-column grid of menu entries and a vertical top list of entries, and
 * it sends show and click tracking for each. Data comes in through public methods such as showAd,
 * showVipCard, showMemberCard, setMenuList and showGuideBubble. The fragment asks the
 * MenuPresenter built in initPresenter to fetch through showMessage, always passing the current
 * cityCode. Loading is driven by EventBus events: a DrawerOpenedEvent loads data, a
 * DrawerClosedEvent collapses the layout, and city, login and card-refresh events reload. Views
 * are looked up in onCreateView, so the bind methods must run after it.
 */
package cn.belvivo.menu.module.main;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.wrapper.base.bean.user.UserInfo;
import belvivo.cccx.wrapper.base.bean.user.UserVipInfo;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.config2.UserStateNotifier;
import cn.belvivo.common.event.StrategyEvent;
import cn.belvivo.common.event2.CityHolder;
import cn.belvivo.common.event2.DrawerClosedEvent;
import cn.belvivo.common.event2.DrawerOpenedEvent;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.event2.ResetAvatarEvent;
import cn.belvivo.common.travel.model.LevelVipDetail;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.SpStore;
import cn.belvivo.menu.Dto.AttachedInfo;
import cn.belvivo.menu.Dto.EventFreshMenuVipCard;
import cn.belvivo.menu.Dto.MenuData;
import cn.belvivo.menu.Dto.SupVipBestEstimate;
import cn.belvivo.menu.R;
import cn.belvivo.menu.module.charge.ChargeFragment;
import cn.belvivo.menu.module.member.MemberView;
import cn.belvivo.menu.util.AmountFormatter;
import cn.belvivo.menu.util.JumpUtils;
import cn.belvivo.pay.device.PhonePayStatus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/menu/main")
public class MenuFragment extends BaseFragment<MenuView> implements BaseView, View.OnClickListener, MenuAdapter.MenuClickListener, UserStateNotifier.StateListener {

    /**
     * Native avatar, name and VIP-logo block; showDynamicSidebar shows either this or dynamicView,
     * never both after a load result.
     */
    private View personContainer;
    private UXImageView avatarImage;
    private ImageView avatarStroke;
    private TextView nameText;

    /**
     * Card filled by showVipCard; showMemberCard hides it and shows memberView instead whenever a
     * member-level detail is present.
     */
    private View cardContainer;
    private MemberView memberView;
    /**
     * Bubble above the card whose visibility is read at click time to fill the guide flag in the
     * card and button tracking.
     */
    private TextView guideIcon;
    private TextView actionButton;
    private TextView contentDesc;
    private TextView malizhiTitle;
    private TextView malizhiValue;
    private View vipBottom;

    private UXImageView adImage;

    private UXImageView vipLogo;

    /**
     * Grid of entries in three columns; horizontalSpace and verticalSpace stay 0 in this class, so
     * showVipCard always resets the top offset to 0.
     */
    private RecyclerView menuRecycler;
    private MenuAdapter menuAdapter;
    private MenuSpaceDecoration itemDecoration;
    private int horizontalSpace = 0;
    private int verticalSpace = 0;

    /**
     * URL of the ad image last loaded, so showAd reloads only on a change; null means nothing is
     * loaded and the next ad always loads.
     */
    private String materialUrl;
    /**
     * Last ad passed to showAd, read by the ad click handler; null when the last call had no ad.
     */
    private AdInfo adInfo;

    // 拖动布局上部分的菜单
    private RecyclerView topMenuRecycler;
    private MenuAdapter2 topMenuAdapter;

    /**
     * Collapsed by closeMenu, which checks it for null because the delayed close can run before
     * any view lookup has set it.
     */
    private MenuDragLayout dragLayout;
    /**
     * Built in onCreate, so showVipCard must not run before onCreate; it formats the expiry time
     * in milliseconds.
     */
    private SimpleDateFormat expireDateFormat;

    private DynamicView dynamicView;

    /**
     * Posts the delayed closeMenu after a tap on the person area; onDestroyView clears and nulls
     * it, and onCreateView recreates it.
     */
    private Handler handler = new Handler();

    private String sidebarIconUrlKey = "lastSupVipSidebarIconUrl";

    /**
     * True between a drawer-opened and a drawer-closed event; onStart refreshes only while it is
     * set.
     */
    private boolean moduleLoaded = false;
    /**
     * Default until onCreate replaces it with the saved address city or the located city; the city
     * event updates it and every showMessage call passes it.
     */
    public String cityCode = "0000";

    /**
     * Lets onStart tell the first start, which does an initial load when logged in, from later
     * starts, which refresh only while the drawer content is loaded.
     */
    private boolean firstStart = true;

    @Override
    protected MenuView initPresenter() {
        return new MenuPresenter(this);
    }


    /**
     * Reads the identity type from the cached user info and treats only types 2, 3 and 10 as VIP;
     * a missing user or missing VIP info yields false. Drives the avatar stroke and the
     * person-area click tracking.
     */
    public boolean isVipUser() {
        boolean isVipUser = false;
        UserInfo userInfo = UserHelper.getUserInfo();
        if (userInfo != null && userInfo.getExtraUserInfo().getUserVipInfo() != null) {
            int userIdentityType = userInfo.getExtraUserInfo().getUserVipInfo().getUserIdentityType();
            Logger3.i("MenuFragment", "userIdentityType:" + userIdentityType);
            if (userIdentityType == 2 || userIdentityType == 3 || userIdentityType == 10) {
                isVipUser = true;
            }
        }
        return isVipUser;
    }

    /**
     * Shows the ad image or clears it. A null ad, or one with an empty material URL, resets
     * materialUrl so the next real ad loads.
     */
    public void showAd(AdInfo adInfo) {
        this.adInfo = adInfo;
        if (adInfo == null || TextUtils.isEmpty(adInfo.getMaterialUrl())) {
            materialUrl = null;
            sg(adImage);
        } else {
            // Show tracking fires on every call that carries material, even when the image below
            // is not reloaded.
            Map<String, String> trackMap = new HashMap<>();
            trackMap.put("advertisement", adInfo.getPositionId() + "");
            trackMap.put("city", adInfo.getCityCode());
            trackMap.put("positionCode", adInfo.getPosition());
            trackMap.put("campaignsId", adInfo.getCampaignsId() + "");
            trackMap.put("real_time", "true");
            TrackUtil2.trackShow("E181324", null, trackMap);
            sv(adImage);
            // Example: two calls with the same URL load the image once, while a changed URL, or
            // one after a cleared ad, loads again with FIT_XY scaling and 8dp padding.
            if (materialUrl == null || !materialUrl.equals(adInfo.getMaterialUrl())) {
                materialUrl = adInfo.getMaterialUrl();
                ImageLoader.RequestBuilder requestBuilder = ImageLoader.from(adImage);
                requestBuilder.setEnabledFlag(true).setScaleType(ImageView.ScaleType.FIT_XY).setUriString(adInfo.getMaterialUrl()).setPadding(SizeUtil.dpToPx(8)).show();
            }
        }


    }

    /**
     * Fills the VIP card from userVipInfo. The card is hidden when the info is null, or when the
     * identity type is not 2 and a purchase is not offered; otherwise it builds the button label,
     * the description with a highlighted saving, and the points display, and installs three click
     * listeners.
     */
    public void showVipCard(UserVipInfo userVipInfo) {
        if (userVipInfo == null) {
            // Removing before re-adding keeps one copy of the decoration on the list, since adding
            // the same decoration twice would apply its offsets twice, and re-adding makes
            // RecyclerView re-apply the changed top offset.
            menuRecycler.removeItemDecoration(itemDecoration);
            itemDecoration.setTopOffset(horizontalSpace);
            menuRecycler.addItemDecoration(itemDecoration);
            sg(cardContainer, guideIcon);
        } else if (userVipInfo.getUserIdentityType() != 2 && !userVipInfo.isCanBuySupVip()) {
            menuRecycler.removeItemDecoration(itemDecoration);
            itemDecoration.setTopOffset(horizontalSpace);
            menuRecycler.addItemDecoration(itemDecoration);
            sg(cardContainer, guideIcon);
        } else {
            Map<String, String> trackMap1 = new HashMap<>();
            trackMap1.put("param1", userVipInfo.getUserIdentityType() + "");
            TrackUtil2.trackShow("E053001", null, trackMap1);
            menuRecycler.removeItemDecoration(itemDecoration);
            itemDecoration.setTopOffset(horizontalSpace);
            menuRecycler.addItemDecoration(itemDecoration);

            sv(cardContainer);
            int userIdentityType = userVipInfo.getUserIdentityType();
            boolean showWillExpire = userVipInfo.isShowWillExpire();
            boolean canBuySupVip = userVipInfo.isCanBuySupVip();
            int mariBalance = userVipInfo.getMariBalance();

            // 即将过期且可续费时显示红点
            boolean needShowRedPoint = userIdentityType == 2 && showWillExpire && canBuySupVip;
            // Passes the red-dot decision and the identity type to the presenter even when the dot
            // is not needed, so a stale dot can be cleared.
            mPresenter.updateBadge(needShowRedPoint, userIdentityType);

            // Button label by identity type: 0, -2, 1 and 2 each get their own label, and type 2
            // switches to the renewal label only when near expiry and purchasable; any other type
            // leaves the button blank.
            if (userIdentityType == 0) {
                actionButton.setText("立即开通");
            } else if (userIdentityType == -2) {
                actionButton.setText("再次开通");
            } else if (userIdentityType == 1) {
                actionButton.setText("免费升级");
            } else if (userIdentityType == 2) {
                if (showWillExpire && canBuySupVip) {
                    actionButton.setText("立即续费");
                } else {
                    actionButton.setText("立即查看");
                }
            } else {
                actionButton.setText("");
            }

            // Builds the description per identity type. Types 2 and -2 lead with the formatted
            // expiry date and prefer the total saving, then the monthly estimate when it is above
            // 0, then a fixed slogan. Type 0 uses only the estimate or the slogan, type 1 a fixed
            // upgrade line, and other types leave it empty.
            boolean showTotalSaveAmount = userVipInfo.isShowTotalSaveAmount();
            long expireTime = userVipInfo.getExpireTime();
            int totalSaveAmount = userVipInfo.getTotalSaveAmount();
            int highestSaveAmount = userVipInfo.getHighestSaveAmount();
            // DateFormat.format accepts a Number as epoch milliseconds, so the long is boxed and
            // formatted with the pattern set in onCreate.
            String text1 = expireDateFormat.format(expireTime);
            StringBuilder stringBuilder = new StringBuilder();
            if (userIdentityType == 2) {
                if (showTotalSaveAmount) {
                    stringBuilder.append(text1);
                    stringBuilder.append("，累计已为您节省");
                    stringBuilder.append(AmountFormatter.formatFen(totalSaveAmount));
                    stringBuilder.append("元");
                } else {
                    if (highestSaveAmount > 0) {
                        stringBuilder.append(text1);
                        stringBuilder.append("，预计每月为您节省");
                        stringBuilder.append(AmountFormatter.formatFen(highestSaveAmount));
                        stringBuilder.append("元");
                    } else {
                        stringBuilder.append(text1);
                        stringBuilder.append("，出行更省钱！");
                    }
                }
            } else if (userIdentityType == 0) {
                if (highestSaveAmount > 0) {
                    stringBuilder.append("开卡预计每月节省");
                    stringBuilder.append(AmountFormatter.formatFen(highestSaveAmount));
                    stringBuilder.append("元");
                } else {
                    stringBuilder.append("出行更省钱！");
                }
            } else if (userIdentityType == 1) {
                stringBuilder.append("省钱卡用户升级超级会员，权益加码");
            } else if (userIdentityType == -2) {
                if (showTotalSaveAmount) {
                    stringBuilder.append(text1);
                    stringBuilder.append("，累计为您节省");
                    stringBuilder.append(AmountFormatter.formatFen(totalSaveAmount));
                    stringBuilder.append("元");
                } else {
                    if (highestSaveAmount > 0) {
                        stringBuilder.append(text1);
                        stringBuilder.append("，续费预计每月节省");
                        stringBuilder.append(AmountFormatter.formatFen(highestSaveAmount));
                        stringBuilder.append("元");
                    } else {
                        stringBuilder.append("出行更省钱！");
                    }
                }
            }

            // An empty description clears the text. Otherwise everything from the first occurrence
            // of the character 节 to the end is made bold and tinted. For example, in the type 0
            // estimate text that character sits at index 6, so the span covers the saving word,
            // the amount and the unit. Text without it, where indexOf returns -1, is set plain.
            if (TextUtils.isEmpty(stringBuilder.toString())) {
                contentDesc.setText(null);
            } else {
                int startIndex = stringBuilder.indexOf("节");
                int endIndex = stringBuilder.length();
                if (startIndex > 0) {
                    SpannableString spannableString = new SpannableString(stringBuilder);
                    ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor("#FFCF99"));
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(foregroundSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(styleSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    contentDesc.setText(spannableString);
                } else {
                    contentDesc.setText(stringBuilder);
                }
            }


            // A balance of 0 switches the title and hides the value. Larger balances are shown as
            // digits, capped at the text 999999+, so 1234567 shows as 999999+ and 42 as 42.
            if (mariBalance == 0) {
                malizhiTitle.setText("我的马力值");
                malizhiValue.setVisibility(View.GONE);
            } else {
                malizhiTitle.setText("马力值");
                if (mariBalance > 999999) {
                    malizhiValue.setText("999999+");
                } else {
                    malizhiValue.setText(mariBalance + "");
                }
                malizhiValue.setVisibility(View.VISIBLE);
            }
            String openUrl = userVipInfo.getIndexUrl();
            String targetUrl = userVipInfo.getTargetUrl();

            // The listeners capture this call's identity type and URLs; each showVipCard call
            // replaces them, so clicks always use the latest card data.
            ClickProxy clickProxy = new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> trackMap1 = new HashMap<>();
                    trackMap1.put("param1", userIdentityType + "");
                    TrackUtil2.trackShow("E053004", null, trackMap1);
                    JumpUtils.openUrl(openUrl);
                }
            });
            vipBottom.setOnClickListener(clickProxy);

            // The tracking code for the button label is read at click time: the four known labels
            // map to 1 to 4, and the re-open label or a blank button maps to 0. The guide flag is
            // 1 only if the bubble is visible when tapped.
            actionButton.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> trackMap = new HashMap<>();
                    trackMap.put("param1", userIdentityType + "");
                    trackMap.put("param2", "");
                    String buttonText = actionButton.getText().toString();
                    if ("立即开通".equals(buttonText)) {
                        trackMap.put("param2", "1");
                    } else if ("立即查看".equals(buttonText)) {
                        trackMap.put("param2", "2");
                    } else if ("立即续费".equals(buttonText)) {
                        trackMap.put("param2", "3");
                    } else if ("免费升级".equals(buttonText)) {
                        trackMap.put("param2", "4");
                    } else {
                        trackMap.put("param2", "0");
                    }

                    trackMap.put("param3", "");
                    if (guideIcon.getVisibility() == View.VISIBLE) {
                        trackMap.put("param3", "1");
                    } else {
                        trackMap.put("param3", "0");
                    }

                    TrackUtil2.trackShow("E053003", null, trackMap);
                    JumpUtils.openUrl(targetUrl);
                }
            }));

            // A tap anywhere on the card opens the same target URL as the button, tracked
            // separately with the bubble visibility flag.
            cardContainer.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> trackMap = new HashMap<>();
                    trackMap.put("param1", userIdentityType + "");
                    trackMap.put("param2", "0");
                    if (guideIcon.getVisibility() == View.VISIBLE) {
                        trackMap.put("param2", "1");
                    } else {
                        trackMap.put("param2", "0");
                    }
                    TrackUtil2.trackShow("E053002", null, trackMap);
                    JumpUtils.openUrl(targetUrl);
                }
            }));
        }
    }

    /**
     * Creates the grid adapter on the first list and reuses it afterwards, so later lists go
     * through updateMenus and keep the same adapter instance.
     */
    public void setMenuList(List<MenuData.Menu> menuList) {
        if (menuAdapter == null) {
            menuAdapter = new MenuAdapter(menuList, this);
            menuRecycler.setAdapter(menuAdapter);
        } else {
            menuAdapter.updateMenus(menuList);
        }
    }

    /**
     * With a member-level detail, the member view replaces the VIP card and gets a width of the
     * fragment root's width minus 78dp. For example, a 1080px root at density 3 gives 1080 - 234 =
     * 846. Without a detail, the member view is hidden and showVipCard decides the card.
     */
    public void showMemberCard(UserVipInfo userVipInfo, LevelVipDetail detail, boolean showStrategy, AttachedInfo data) {
        if (detail != null) {
            cardContainer.setVisibility(View.GONE);
            memberView.setVisibility(View.VISIBLE);
            int screenWidth = 0;
            try {
                // If the root view is absent, the thrown exception is caught and the width passed
                // on stays 0.
                screenWidth = getView().getWidth() - SizeUtil.dpToPx(78);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            memberView.bindData(userVipInfo, detail, screenWidth, data);
            // 发送策略
            if (showStrategy && !CollectionUtils.isEmpty(detail.getStrategyInfo()) && detail.getStrategyInfo().get(0) != null) {
                int strategyShowSec = detail.getStrategyInfo().get(0).getStrategyShowSec();
                String copyWriting = detail.getStrategyInfo().get(0).getCopyWriting();
                StrategyEvent strategyEvent = new StrategyEvent();
                strategyEvent.strategyShowSec = strategyShowSec;
                strategyEvent.strategyText = copyWriting;
                EventBus.getDefault().post(strategyEvent);
            }
        } else {
            memberView.setVisibility(View.GONE);
            showVipCard(userVipInfo);
        }
    }

    /**
     * Relies on topMenuAdapter, which initView creates, so it must run after onCreateView.
     */
    public void setTopMenuList(List<MenuData.Menu> menuList) {
        topMenuAdapter.setMenus(menuList);
    }

    /**
     * Queries the phone pay-way status and stores the result in a static field of ChargeFragment,
     * where other screens can read it.
     */
    private void initPayWayStatus() {
        PhonePayStatus.getPayWayStatus(_mActivity, new PhonePayStatus.QuerySEPayTypeCallBack() {
            @Override
            public void onResult(String payType) {
                ChargeFragment.unknownSetypeValue = payType;
            }
        });
    }

    /**
     * An empty URL shows the native person block. Otherwise the dynamic view loads under container
     * id sidebar_user, and the two views are swapped only in the load callbacks, so visibility is
     * unchanged until success or failure.
     */
    public void showDynamicSidebar(String url, JSONObject data) {
        if (TextUtils.isEmpty(url)) {
            dynamicView.setVisibility(View.GONE);
            personContainer.setVisibility(View.VISIBLE);
        } else {
            dynamicView.setContainerId("sidebar_user");
            dynamicView.loadByCondition(getActivity(), url, data, new DynamicView.LoadCallback() {
                @Override
                public void onLoadSuccess() {
                    dynamicView.setVisibility(View.VISIBLE);
                    personContainer.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed() {
                    dynamicView.setVisibility(View.GONE);
                    personContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadStart() {

                }
            });
        }
    }

    /**
     * A best estimate with a non-empty tag shows that tag as the bubble, opens its link on tap and
     * sends a show event. Without one, the bubble shows the default string only for super-VIP
     * users and is hidden for everyone else.
     */
    public void showGuideBubble(boolean supVipUser, int userIdentityType, SupVipBestEstimate supVipBestEstimate) {

        if (supVipBestEstimate != null && !TextUtils.isEmpty(supVipBestEstimate.getTag())) {
            guideIcon.setVisibility(View.VISIBLE);
            guideIcon.setText(supVipBestEstimate.getTag());

            guideIcon.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String linkUrl = supVipBestEstimate.getLinkUrl();
                    String extra = supVipBestEstimate.getExt();
                    // sourceCode comes from the ext JSON when present. A parse failure, a
                    // non-object value or a missing key is swallowed and falls back to 1.
                    String sourceCode = "";
                    if (!TextUtils.isEmpty(extra)) {
                        try {
                            JSONObject jsonObject = (JSONObject) JSON.parse(extra);
                            sourceCode = jsonObject.getString("sourceCode");
                        } catch (Throwable thr) {
                        }
                    }
                    if (TextUtils.isEmpty(sourceCode)) {
                        sourceCode = "1";
                    }
                    openLinkWithSource(linkUrl, userIdentityType, sourceCode);
                }
            }));
            Map<String, String> trackMap = new HashMap<>();
            trackMap.put("param1", userIdentityType + "");
            TrackUtil2.trackShow("E054606", "", trackMap);
        } else {
            guideIcon.setVisibility(supVipUser ? View.VISIBLE : View.GONE);
            if (supVipUser) {
                guideIcon.setText(getString(R.string.menu_card_bubble_text_default));
            }
        }

    }

    /**
     * Only reapplies the VIP stroke, logo and name width; it does not reload the avatar image.
     */
    public void refreshAvatarLayout() {
        refreshSidebarIcon();
    }

    @Override
    public void onMenuClick(MenuData.Menu data) {
        onMenuClicked(data);
    }

    /**
     * When logged in, reloads the avatar photo, or the default when the photo is empty, without
     * touching the name. The sidebar icon refresh runs whatever the login state.
     */
    @Override
    public void onStateChanged() {
        User user = UserPrefs.getUser();
        if (UserPrefs.isLogin() && user != null) {
            if (!TextUtils.isEmpty(user.getPhoto())) {
                ImageLoader.from(avatarImage).setUriString(user.getPhoto()).setRounded().setPlaceholderScaleIndex(R.drawable.common_img_avatar_default).setPlaceholderResId(R.drawable.common_img_avatar_default).show();
            } else {
                loadDefaultAvatar();
            }
        }
        refreshSidebarIcon();

    }
    /**
     * Looks up every view and attaches listeners. The grid gets the spacing decoration and three
     * columns, and the top list gets a vertical layout with taps routed into onTopMenuItemClick.
     */
    private void initView(View view) {
        personContainer = view.findViewById(R.id.menu_main_person_container);
        personContainer.setOnClickListener(new ClickProxy(this));
        avatarImage = view.findViewById(R.id.menu_main_iv_icon);
        avatarStroke = view.findViewById(R.id.menu_main_iv_icon_stroke);
        vipLogo = view.findViewById(R.id.menu_main_tv_person_vip_logo);
        vipLogo.setOnClickListener(new ClickProxy(this));
        nameText = view.findViewById(R.id.menu_main_tv_person_name);

        cardContainer = view.findViewById(R.id.menu_card_container);
        memberView = view.findViewById(R.id.menu_card_member);
        guideIcon = view.findViewById(R.id.menu_card_guide_icon);
        actionButton = view.findViewById(R.id.menu_card_action_button);
        contentDesc = view.findViewById(R.id.menu_card_content_desc);
        malizhiTitle = view.findViewById(R.id.menu_card_malizhi_title);
        malizhiValue = view.findViewById(R.id.menu_card_malizhi_value);
        vipBottom = view.findViewById(R.id.menu_card_vip_bottom);

        // Number font for the points value, loaded from resources.
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.caocao_number);
        malizhiValue.setTypeface(typeface);

        menuRecycler = view.findViewById(R.id.menu_main_rv_menu_content);
        adImage = view.findViewById(R.id.menu_main_iv_ad);
        adImage.setOnClickListener(new ClickProxy(this));

        itemDecoration = new MenuSpaceDecoration(horizontalSpace, verticalSpace);
        menuRecycler.addItemDecoration(itemDecoration);
        menuRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        dragLayout = view.findViewById(R.id.menu_main_scl_content);

        dynamicView = view.findViewById(R.id.dy_top_user_menu);

        topMenuRecycler = view.findViewById(R.id.recycler_top_menu);
        topMenuRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        topMenuAdapter = new MenuAdapter2();
        topMenuAdapter.setItemClickListener(new MenuAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onTopMenuItemClick(position);
            }
        });
        topMenuRecycler.setAdapter(topMenuAdapter);
    }

    /**
     * Starts a load for the current city and refreshes the avatar; called each time the drawer
     * opens.
     */
    private void initData() {
        mPresenter.showLoading();
        mPresenter.hideLoading();
        mPresenter.showMessage(false, getCityCode());
        refreshUserAvatar();
    }

    private String getCityCode() {
        return cityCode;
    }

    /**
     * Sends a tap on the top list through the same handling, routing and tracking as grid taps.
     */
    private void onTopMenuItemClick(int position) {
        if (position > topMenuAdapter.getItemCount()) {
            return;
        }
        MenuData.Menu item = topMenuAdapter.getItem(position);
        onMenuClicked(item);
    }

    /**
     * Routes a tapped entry and tracks it. A null entry is ignored with no tracking.
     */
    private void onMenuClicked(MenuData.Menu data) {
        if (data == null) {
            return;
        }
        // The first tap on the entry whose name matches the nanny string resource clears the
        // first-enter flag and opens the introduction page instead of the entry URL; later taps
        // use the URL.
        if (getString(R.string.menu_nanny).equals(data.getName()) && AppSettings.isNannyFirstEnter()) {
            AppSettings.setNannyFirstEnter(false);
            Router.dispatch("nanny/introduction");
        } else {
            Router.dispatch(data.getUrl());
        }
        Map<String, String> trackMap = new HashMap<>();
        trackMap.put("param1", data.getOrder() + "");
        trackMap.put("param2", data.getName());
        // param3 is 1 when the entry has a label and 0 otherwise.
        trackMap.put("param3", TextUtils.isEmpty(data.getLabel()) ? "0" : "1");
        // For item code 14 with extra JSON, the coupon count goes in param4; a missing key reads
        // as 0, and a parse error is printed and the click is still tracked without param4.
        if ("14".equals(data.getItemCode()) && !TextUtils.isEmpty(data.getExtra())) {
            try {
                JSONObject jsonObject = JSON.parseObject(data.getExtra());
                trackMap.put("param4", jsonObject.getIntValue("couponNum") + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TrackUtil2.trackClick("E042101", null, trackMap);
    }

    /**
     * Tells the presenter to show its empty state, then collapses the drag layout.
     */
    private void closeMenu() {
        mPresenter.showEmpty();
        if (dragLayout != null) {
            dragLayout.collapse();
        }
    }

    /**
     * 加载默认用户头像
     */

    private void loadDefaultAvatar() {
        ImageLoader.from(avatarImage).setResourceId(R.drawable.common_img_avatar_default).setRounded().show();
    }

    /**
     * Logged in: sets the name and photo, or the default avatar when there is no photo, then
     * refreshes the sidebar icon. Logged out: only the default avatar is loaded, and the name text
     * is left as it was.
     */
    private void refreshUserAvatar() {
        User user = UserPrefs.getUser();
        if (UserPrefs.isLogin() && user != null) {
            nameText.setText(user.getName());
            if (!TextUtils.isEmpty(user.getPhoto())) {
                ImageLoader.from(avatarImage).setUriString(user.getPhoto()).setRounded().setPlaceholderScaleIndex(R.drawable.common_img_avatar_default).setPlaceholderResId(R.drawable.common_img_avatar_default).show();
            } else {
                loadDefaultAvatar();
            }
            refreshSidebarIcon();
        } else {
            loadDefaultAvatar();
        }
    }

    /**
     * Appends sourceCode with the separator the URL needs: & when it already has query parameters,
     * nothing after a trailing ?, and ? otherwise. For example, a URL with no query gets
     * ?sourceCode=1 added. Nothing is routed or tracked for an empty URL.
     */
    private void openLinkWithSource(String url, int userIdentityType, String sourceCode) {
        if (!TextUtils.isEmpty(url)) {
            if (JumpUtils.hasQueryParams(url)) {
                Router.dispatch(url + "&sourceCode=" + sourceCode);
            } else {
                if (url.endsWith("?")) {
                    Router.dispatch(url + "sourceCode=" + sourceCode);
                } else {
                    Router.dispatch(url + "?sourceCode=" + sourceCode);
                }
            }
            Map<String, String> trackMap = new HashMap<>();
            trackMap.put("param1", userIdentityType + "");
            TrackUtil2.trackClick("E054607", "", trackMap);
        }

    }

    /**
     * Picks the avatar stroke from isVipUser. It shows the VIP logo from the icon URL stored in
     * the user_vip_info SpStore, or hides it when there is none or the image fails to load. It
     * then limits the name width so the logo fits.
     */
    private void refreshSidebarIcon() {
        if (isVipUser()) {
            avatarStroke.setBackgroundResource(R.drawable.menu_shape_avatar_vip_bg);
        } else {
            avatarStroke.setBackgroundResource(R.drawable.menu_shape_avatar_white_bg);
        }

        SpStore spStore = SpStore.getInstance("user_vip_info");
        String sidebarIconUrl = spStore.getString("sidebarIconUrl");
        if (TextUtils.isEmpty(sidebarIconUrl)) {
            vipLogo.setVisibility(View.GONE);
        } else {
            vipLogo.setVisibility(View.VISIBLE);
            ImageLoader.from(vipLogo).setUriString(sidebarIconUrl).setScaleType(ImageView.ScaleType.FIT_CENTER).setListener(new ImageLoader.ControllerListener() {
                @Override
                public void onIntermediateImageSet(String id) {

                }

                @Override
                public void onFinalImageSet(String id, Bitmap imageInfo, Animatable animatable) {

                }

                @Override
                public void onError(Throwable throwable) {
                    vipLogo.setVisibility(View.GONE);
                }
            }).show();
        }

        // While the logo is visible, a name wider than the reference string resource is clamped to
        // that string's measured width. Otherwise the width goes back to WRAP_CONTENT, set only
        // when it differs to avoid a needless relayout.
        if (vipLogo.getVisibility() == View.VISIBLE) {
            String nameString = nameText.getText().toString();
            int nameWidth = (int) nameText.getPaint().measureText(nameString);
            int textWidth = (int) nameText.getPaint().measureText(getString(R.string.menu_personal_name_index));
            if (nameWidth > textWidth) {
                ViewGroup.LayoutParams layoutParams = nameText.getLayoutParams();
                layoutParams.width = textWidth;
                nameText.setLayoutParams(layoutParams);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = nameText.getLayoutParams();
            if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                nameText.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Handles the three views wired to this listener in initView: the person area, the ad image
     * and the VIP logo.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_main_person_container) {
            boolean isVip = isVipUser();
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", isVip ? "2" : "1");
            TrackUtil2.trackClick("E181122", null, map);

            Router.dispatch("/personal/personal_info_manager");
            // Closing 300ms after dispatching lets the personal-info route start before the menu
            // collapses; onDestroyView drops this pending close.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeMenu();
                }
            }, 300);
        } else if (v.getId() == R.id.menu_main_iv_ad) {
            // Ad taps count only while the image is actually on screen and an ad is held, so a
            // hidden or cleared ad sends neither tracking nor routing.
            if (adImage.isShown()) {
                if (adInfo != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("advertisement", adInfo.getPositionId() + "");
                    map.put("city", adInfo.getCityCode());
                    map.put("positionCode", adInfo.getPosition());
                    map.put("campaignsId", adInfo.getCampaignsId() + "");
                    map.put("real_time", "true");
                    TrackUtil2.trackClick("E181344", null, map);
                    String linkUrl = adInfo.getLinkUrl();
                    Router.dispatch(linkUrl);
                }
            }
        } else if (v.getId() == R.id.menu_main_tv_person_vip_logo) {
            // The logo target URL is read from the same SpStore that holds the icon URL; an empty
            // value still tracks the tap but routes nowhere.
            TrackUtil2.trackClickNoParams("E053005", null);
            SpStore spStore = SpStore.getInstance("user_vip_info");
            String targetUrl = spStore.getString("iconTargetUrl");
            if (!TextUtils.isEmpty(targetUrl)) {
                Router.dispatch(targetUrl);
            }
        }
    }

    /**
     * Registers with EventBus and UserStateNotifier; both are removed in onDestroy, keeping the
     * pair balanced over the fragment's life.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // Non-ASCII characters are not pattern letters, so the suffix is copied as is after the
        // year, month and day; M and d are not zero-padded.
        expireDateFormat = new SimpleDateFormat("yyyy.M.d到期");
        if (AppSettings.getCurrentAddress() != null) {
            cityCode = AppSettings.getCurrentAddress().getCityCode();
        } else {
            cityCode = LocationHelper.getCityCode();
        }
        UserStateNotifier.addListener(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.menu_frg_main, null);
        // Recreated because onDestroyView nulls the handler while the fragment instance can
        // outlive its view and inflate a new one.
        if (handler == null) {
            handler = new Handler();
        }
        initView(rootView);

        // The view starts without the presenter's empty state, which closeMenu turns on again.
        mPresenter.hideEmpty();

        refreshUserAvatar();
        return rootView;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        UserStateNotifier.removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Drops pending callbacks such as the delayed closeMenu so none run against a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Has no threadMode, so it runs on the posting thread. It reloads only when the city code
     * actually changes. A null city or any other failure is swallowed, leaving cityCode as it was.
     */
    @Subscribe
    public void onEventBuChangeHomeCity(CityHolder event) {
        if (event == null) {
            return;
        }
        try {
            String newCityCode = event.getCity().getCityCode();
            if (TextUtils.equals(cityCode, newCityCode)) {
                return;
            }
            this.cityCode = newCityCode;
            Logger3.i("MenuFragment", "城市切换，重新获取vip信息:" + cityCode);
            mPresenter.showMessage(false, getCityCode());
        } catch (Throwable thr) {
        }

    }

    /**
     * Resets only the avatar image to the default; the name and stroke stay as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEventLoadModule(ResetAvatarEvent event) {

        loadDefaultAvatar();
    }

    /**
     * Marks the content loaded for onStart and loads data and the pay-way status. It starts page
     * tracking, which the drawer-closed handler ends with the same code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEventLoadModule(DrawerOpenedEvent event) {
        TrackUtil2.trackShowNoParams("E181121", null);

        moduleLoaded = true;
        initData();
        initPayWayStatus();
        TrackUtil2.trackPageStart(this, "E048212");
        mPresenter.onLoadFailed();
    }

    /**
     * Clears the loaded flag so onStart stops refreshing, collapses the menu and ends the page
     * tracking started on open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCloseMenu(DrawerClosedEvent event) {
        moduleLoaded = false;
        closeMenu();
        TrackUtil2.trackPageEnd(this, "E048212");
    }


    /**
     * Reloads with the flag true, as the first start does, whereas city, card-refresh and
     * later-start reloads pass false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusLoginSucc(LoginSuccessEvent event) {
        if (UserPrefs.isLogin()) {
            mPresenter.showMessage(true, getCityCode());
        }
    }

    /**
     * Forces a reload for the current city whenever another screen posts a card refresh, with no
     * check that the city changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFreshMenuVipCard(EventFreshMenuVipCard event) {
        Logger3.i("MenuFragment","EventFreshMenuVipCard");
        mPresenter.showMessage(false, getCityCode());
    }

    /**
     * On the first start a logged-in user gets an initial load with the flag true. On later
     * starts, for example returning from a page opened in the menu, a logged-in user with the
     * drawer content loaded gets a reload and refresh. firstStart is cleared after both checks so
     * the first-start branch runs once.
     */
    @Override
    public void onStart() {
        super.onStart();
        Logger3.i("MenuFragment" , "onStart");
        if(!firstStart && moduleLoaded && UserPrefs.isLogin()) {
            mPresenter.hideLoading();
            mPresenter.showMessage(false, getCityCode());
            mPresenter.onRefresh();
            User userInfo = UserPrefs.getUser();
            // onLoadSuccess is called only when the cached user has no photo.
            if (userInfo != null && TextUtils.isEmpty(userInfo.getPhoto())) {
                mPresenter.onLoadSuccess();
            }
        }
        if(firstStart && UserPrefs.isLogin()){
            mPresenter.showMessage(true, getCityCode());
        }
        firstStart = false;
    }
}
