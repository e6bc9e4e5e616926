/*
 * Shows the logged-in user's profile tab: avatar, nickname, identity badge and description,
 * counts, a strip of up to six work thumbnails, one activity banner and a list of entry rows.
 * After the widgets are found, initWidgets fills the row labels, centres the name for the loading
 * text and starts the banner request. initListeners runs on resume and whenever the tab becomes
 * visible, and fetches the profile and works only when logged in. Replies arrive in callbacks
 * bound with bindLifecycle(this) and lay out the views; the profile is kept in personInfo for
 * later clicks. onCreateView keeps one root view across recreations, and onClick sends each
 * registered view to its page or action.
 */
package cn.belvivo.cccx_go.pages.main.mine;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.router.Router;

import cn.belvivo.cccx_go.BaseSimpleFragmentGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.ExtraAuth;
import cn.belvivo.cccx_go.dto.GoActivityAdDTO;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.dto.GoFormatContentListDTO;
import cn.belvivo.cccx_go.dto.GoFormatCoverDTO;
import cn.belvivo.cccx_go.dto.GoFormatPersonDTO;
import cn.belvivo.cccx_go.dto.GoPersonDTO;
import cn.belvivo.cccx_go.dto.NewMessageDTO;
import cn.belvivo.cccx_go.pages.personal.PersonalDetailActivity;
import cn.belvivo.cccx_go.pages.personal.message_new.GoMessageActivity;
import cn.belvivo.cccx_go.pages.personal.setting.SettingActivity;
import cn.belvivo.cccx_go.pages.record.PublishRouterActivity;
import cn.belvivo.cccx_go.router.GoRouter;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.cccx_go.widgets.MineItemContainer;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.utils.ViewUtil;
import cn.belvivo.embedment.core.SendDataUtil;

import com.belvivo.rxretrofit.util.AppLog;

import java.util.List;

/**
 * 我的
 */
public class GoMineFragment extends BaseSimpleFragmentGo {

    /**
     * 广告栏的高度
     */
    private final int adHeight = 200;
    /**
     * Profile from the last successful loadPersonInfo. It is null until then, and onClick reads
     * its extra auth forward URL for the talent row.
     */
    GoPersonDTO personInfo;

    /**
     * Each time the tab turns visible it logs a tab click and reloads the profile and works, in
     * addition to the reload in onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            SendDataUtil.click("Z001007", null, TrackParams.tabParams());
            initListeners();
        }
    }

    /**
     * Set in initData and also sent to getMyContents as the requested thumbnail size.
     */
    private int itemSize; // 作品的宽高，px
    private int columnCount; // 作品列数
    private RelativeLayout adLayout; // 广告容器
    private CCImageView adImage; // 广告图片
    private View adCancelView; // 广告取消
    private int contentWidth; // 内容宽度
    /**
     * True when onCreateView handed back the cached rootView4; onViewCreated then skips the base
     * call.
     */
    private boolean
            isViewReused;
    /**
     * Root view cached on first creation, so the same inflated hierarchy is returned when the view
     * is created again.
     */
    private View rootView4;
    @Override
    public void onResume() {
        super.onResume();

        initListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.go_fragment_mine;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handleArguments(Bundle bundle) {

    }

    /**
     * Views registered for clicks; onClick has a branch for each of them.
     */
    @Override
    protected View[] getClickableViews() {
        return new View[]{GoMineFragment.this.settingIcon, GoMineFragment.this.settingItem, GoMineFragment.this.orderItem,
                GoMineFragment.this.collectItem, this.talentItem, GoMineFragment.this.placeItem, GoMineFragment.this.messageItem
                , GoMineFragment.this.fanLayout, GoMineFragment.this.followLayout
                , GoMineFragment.this.praiseLayout
                , GoMineFragment.this.worksLayout
                , GoMineFragment.this.nameText
                , GoMineFragment.this.avatarView
                , GoMineFragment.this.walletItem
                , this.adCancelView};
    }

    /**
     * For a reused root the base onViewCreated is not run again on the view that already went
     * through it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (!isViewReused) {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // Reuse path: the cached root is detached from its old parent first, because Android
        // throws if a view that still has a parent is added to another container.
        if (rootView4 != null) {
            ViewGroup parent = (ViewGroup) rootView4.getParent();
            if (parent != null) {
                parent.removeView(rootView4);
            }
            view = rootView4;
            isViewReused = true;
        } else {
            isViewReused = false;
            // First creation lets the base class inflate the layout, and the result is cached for
            // later recreations.
            rootView4 = super.onCreateView(inflater,container,savedInstanceState);
            view = rootView4;
        }

        return view;
    }

    @Override
    protected void initData() {
        int screenWidth = DeviceUtil.getWidth();
        columnCount = 6;
        // The 32dp of side padding and five 4dp gaps are taken out before splitting into six
        // columns. Example at density 3 on a 1080px screen: (1080 - 96 - 5*12) / 6 = 154px per
        // thumbnail, and contentWidth = 1080 - 96 = 984px.
        itemSize = (screenWidth - ViewUtil.dpToPx(32) - (columnCount - 1) * ViewUtil.dpToPx(4)) / columnCount;
        contentWidth = screenWidth - ViewUtil.dpToPx(32);
    }

    @Override
    protected void initListeners() {
        // A logged-out user triggers no request, so the profile views keep whatever they showed
        // before.
        if (LoginManager.isLogin()) {
            loadPersonInfo();
            loadProductions();
        }

    }

    private void loadProductions() {
        // Only onCCSuccess is overridden here; the reply is cast to GoFormatContentListDTO and
        // passed on, even when it is null, because showProductions handles null.
        ApiClient.GoApiService.getMyContents(itemSize)
                .bindLifecycle(this)
                .subscribe(new ApiCallback() {
                    @Override
                    protected void onCCSuccess(Object o) {
                        GoFormatContentListDTO contentList = (GoFormatContentListDTO) o;
                        showProductions(contentList);
                    }
                });
    }

    private void loadPersonInfo() {
        // Fetched by the logged-in user's id; a null reply is ignored and the views stay
        // unchanged.
        ApiClient.GoApiService.getPersonInfo(LoginManager.getUser().getId())
                .bindLifecycle(this)
                .subscribe(new ApiCallback() {
                    @Override
                    protected void onCCSuccess(Object o) {
                        GoPersonDTO person = (GoPersonDTO) o;
                        if (person != null) {
                            showPersonInfo(person);
                        }
                    }
                });
    }

    public void reportPage() {

    }

    /**
     * 显示是否有新信息
     */
    public void showNewMessageDot(NewMessageDTO newMessageDTO) {
        AppLog.d("Test", "showHasNewMsg called");
        // A null DTO leaves the red dot as it was; otherwise the dot follows hasNewMsg.
        if (newMessageDTO != null) {
            boolean hasNewMsg = newMessageDTO.hasNewMsg();
            messageItem.showRedDot(hasNewMsg);
        }
    }

    private void showProductions(GoFormatContentListDTO contentList) {
        // No works: show the prompt text and hide the strip while keeping its space (INVISIBLE),
        // and make the whole area open the publish page.
        if (contentList == null || contentList.list == null || contentList.list.size() == 0) {
            captureText.setVisibility(View.VISIBLE);
            picturesLayout.setVisibility(View.INVISIBLE);
            picturesContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转发布
                    SendDataUtil.click("Z007009", null, TrackParams.defaultParams());
                    PublishRouterActivity.start((Context) GoMineFragment.this._mActivity);
                }
            });
            return;
        }
        // 隐藏文字提示，显示作品
        captureText.setVisibility(View.INVISIBLE);
        picturesLayout.setVisibility(View.VISIBLE);
        // With works, the area opens the user's personal page on the works tab instead.
        picturesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.build("/go/personal")
                        .withString("userId", UserSession.getUserId())
                        // 0表示作品，1表示点赞
                        .withString("type", "0")
                        .navigation();
            }
        });

        List<GoFormatContentDTO> list = contentList.list;
        int realCount = list.size();
        int showCount = Math.min(realCount, columnCount);
        // Loops over every one of the columnCount slots so slots beyond the list are hidden. Slot
        // i is child i of picturesLayout, which needs at least columnCount children. Example: 4
        // works shows slots 0-3 and sets slots 4-5 INVISIBLE, so the row keeps its width.
        for (int i = 0; i < columnCount; i++) {
            View itemView = picturesLayout.getChildAt(i);
            if (i < showCount) {
                itemView.setVisibility(View.VISIBLE);
                GoFormatContentDTO item = list.get(i);
                CCImageView coverIv = itemView.findViewById(R.id.go_item_mine_production_iv);
                ImageView videoTag = itemView.findViewById(R.id.go_item_mine_production_iv_video);
                TextView moreText = itemView.findViewById(R.id.go_item_mine_production_tv_more);

                // Both the slot and its image get itemSize on each side, so every shown thumbnail
                // is a square of the same size.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                lp.width = itemSize;
                lp.height = itemSize;
                lp.gravity = Gravity.CENTER_VERTICAL;
                itemView.setLayoutParams(lp);

                RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) coverIv.getLayoutParams();
                ivParams.width = itemSize;
                ivParams.height = itemSize;
                coverIv.setLayoutParams(ivParams);

                // A status other than 1 shows a fixed drawable centred, with no video tag. Status
                // 1 loads the cover returned by getShowCover(covers, 0) with a 1dp corner, and
                // shows the video tag only for contentType 1.
                if (item.status != 1) {
                    coverIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    coverIv.setImageResource(R.drawable.go_301_img_audit);
                    videoTag.setVisibility(View.GONE);
                } else {
                    coverIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GoFormatContentDTO.CoverBean cover = GoFormatContentDTO.getShowCover(item.covers, 0);
                    if (cover != null) {
                        ImageLoader2.with(coverIv)
                                .load(cover.url)
                                .roundCorner(ViewUtil.dpToPx(1))
                                .show();
                    }

                    if (item.contentType == 1) {
                        videoTag.setVisibility(View.VISIBLE);
                    } else {
                        videoTag.setVisibility(View.GONE);
                    }
                }

                // 当content超过显示列数时，在最后一个content上显示更多
                if (realCount <= columnCount) {
                    moreText.setVisibility(View.GONE);
                } else if (i == showCount - 1) {
                    moreText.setVisibility(View.VISIBLE);
                }
            } else {
                itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // The clicked view is matched by identity against the fields. Most branches open a page
        // through Router or an activity start and log a tracking click.
        if (view == settingItem) {
            // 跳转设置
            SettingActivity.start((Context) this.getActivity());
            SendDataUtil.click("Z007008", null, TrackParams.params("0"));
        } else if (view == nameText || view == avatarView) {
            // 点击昵称或头像
            SendDataUtil.click("Z007010", null, TrackParams.defaultParams());
            Router.build("/go/personal")
                    .withString("userId", UserSession.getUserId())
                    // 0表示作品，1表示点赞
                    .withString("type", "0")
                    .navigation();
        } else if (view == this.collectItem) {
            Router.build("/go/my_recommend")
                    .withString("user_id", UserSession.getUserId())
                    .navigation();
            SendDataUtil.click("Z007002", null, TrackParams.params("0"));
        } else if (view == messageItem) {
            // 消息
            GoMessageActivity.start(this.getActivity());
            SendDataUtil.click("Z007003", null, TrackParams.params("0"));
        } else if (view == fanLayout) {
            //  粉丝
            Router.build("/go/follow")
                    .withInt("follow_type", 1)
                    .navigation();
            SendDataUtil.click("Z007005", null, TrackParams.params("0"));
        } else if (view == worksLayout) {
            // 作品
            Router.build("/go/personal")
                    .withString("userId", UserSession.getUserId())
                    // 0表示作品，1表示点赞
                    .withString("type", "0")
                    .navigation();
            SendDataUtil.click("Z007007", null, TrackParams.params("0"));
        } else if (view == praiseLayout) {
            // 点赞
            Router.build("/go/personal")
                    .withString("userId", UserSession.getUserId())
                    // 0表示作品，1表示点赞
                    .withString("type", "1")
                    .navigation();
            SendDataUtil.click("Z007004", null, TrackParams.params("0"));
        } else if (view == followLayout) {
            // 关注
            Router.build("/go/follow")
                    .withInt("follow_type", 0)
                    .navigation();
            SendDataUtil.click("Z007006", null, TrackParams.params("0"));
        } else if (view == walletItem) {
            Router.build("/go/wallet").navigation();
            SendDataUtil.click("Z007011", null, TrackParams.defaultParams());
        } else if (view == adCancelView) {
            // Closing the ad only hides adLayout; showBanner shows it again whenever it next
            // succeeds.
            ViewUtil.hideViews(new View[]{adLayout});
        } else if (view == settingIcon) {
            // The top setting icon opens the personal detail page, while the settings row opens
            // SettingActivity.
            PersonalDetailActivity.start((Context) _mActivity);
        } else if (view == talentItem) {
            // Acts only when the stored profile has a non-empty forward URL, the same condition
            // showExtraAuth requires before making this row visible.
            if (null != personInfo && null != personInfo.getExtraAuth() && !TextUtils.isEmpty(personInfo.getExtraAuth().getForwardURL())) {
                GoRouter.open(getActivity(), personInfo.getExtraAuth().getForwardURL());
            }
        } else if (view == placeItem) {
            // 我的go地点
            Router.build("/go/mine/footMark").navigation();
        } else if (view == orderItem) {
            GoServiceOrderActivity.start(_mActivity);
        }
    }

    private void showPersonInfo(GoPersonDTO person) {

        // Stored first so talent clicks use this profile. nameContainerHeight adds the nickname
        // height (at most two lines) and, for auth types 1 and 2, the description height plus 8dp.
        // The total then sets the name's top margin and decides what numLayout sits below.
        personInfo = person;

        // 头像、昵称
        int nameContainerHeight = 0;
        // Screen width minus 142dp; this local shadows the contentWidth field and matches the
        // width initWidgets uses for the loading text.
        int contentWidth = DeviceUtil.getWidth() - ViewUtil.dpToPx(142);
        GoFormatPersonDTO user = person.getUser();
        if (user != null) {
            // 头像
            ImageLoader2.with(avatarView)
                    .placeholder(R.drawable.go_301_img_avatar_default)
                    .circle()
                    .load(user.userPhoto)
                    .show();

            // 昵称
            if (!TextUtils.isEmpty(user.userNickname)) {
                nameText.setText(user.userNickname);
                // Only the height (index 1) is used here; the nickname text itself is set uncut.
                int[] result = measureTextLines(nameText, user.userNickname, contentWidth, 2);
                nameContainerHeight += result[1];
            } else {
                nameText.setText(null);
            }
        } else {
            // 头像
            avatarView.setImageResource(R.drawable.go_301_img_avatar_default);

            // 昵称
            nameText.setText(null);

            // With no user data the badge is also cleared; the auth block below may set it again.
            avatarView.setAppendImage(0);
        }

        //身份展示 type    0：普通用户    1：创作者   2：商家
        ExtraAuth authInfo = person.getExtraAuth();
        showExtraAuth(authInfo);
        if (authInfo != null) {
            // Types 1 and 2 each get their own badge drawable; any other type, or missing auth,
            // clears it with 0.
            int type = authInfo.getType();
            if (type == 1) {
                avatarView.setAppendImage(R.drawable.go_506_ic_certification24);
            } else if (type == 2) {
                avatarView.setAppendImage(R.drawable.go_506_ic_certification_shop24);
            } else {
                avatarView.setAppendImage(0);
            }

            if (type == 1 || type == 2) {
                String description = authInfo.getDescription();
                if (!TextUtils.isEmpty(description)) {
                    identifyText.setVisibility(View.VISIBLE);
                    // The description is formatted into a string resource and measured by a
                    // StaticLayout with the view's paint at the same width, so its height is known
                    // before layout runs.
                    String strShow = String.format(getResources().getString(R.string.go_identify_description), description);

                    StaticLayout activityLayout = new StaticLayout(strShow, identifyText.getPaint(), contentWidth,
                            Layout.Alignment.ALIGN_NORMAL, 1, 0, true);

                    identifyText.setText(strShow);
                    nameContainerHeight += activityLayout.getHeight() + ViewUtil.dpToPx(8);
                } else {
                    identifyText.setVisibility(View.GONE);
                }
            } else {
                identifyText.setVisibility(View.GONE);
            }

        } else {
            avatarView.setAppendImage(0);
            identifyText.setVisibility(View.GONE);
        }
        if (nameContainerHeight != 0) {
            LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) nameText.getLayoutParams();
            nameParams.topMargin = ViewUtil.dpToPx(70) - nameContainerHeight / 2;
            nameText.setLayoutParams(nameParams);
        }

        RelativeLayout.LayoutParams numParams = (RelativeLayout.LayoutParams) numLayout.getLayoutParams();
        // A block taller than 68dp (204px at density 3) moves the counts row below the name
        // layout; otherwise it sits below the avatar. addRule with BELOW replaces the earlier
        // anchor.
        if (nameContainerHeight > ViewUtil.dpToPx(68)) {
            numParams.addRule(RelativeLayout.BELOW, R.id.go_fragment_mine_ll_name);
        } else {
            numParams.addRule(RelativeLayout.BELOW, R.id.go_fragment_mine_iv_avatar);
        }
        numLayout.setLayoutParams(numParams);

        // 作品、点赞、粉丝、关注
        GoPersonDTO.StatBean stat = person.getStat();
        if (stat != null) {
            // Counts are formatted by CountFormatter; missing stats clear all four texts.
            worksNumText.setText(CountFormatter.format(stat.getPublish()));
            praiseNumText.setText(CountFormatter.format(stat.getLike()));
            fanNumText.setText(CountFormatter.format(stat.getBeFocus()));
            followNumText.setText(CountFormatter.format(stat.getFocus()));
        } else {
            worksNumText.setText(null);
            praiseNumText.setText(null);
            fanNumText.setText(null);
            followNumText.setText(null);
        }
    }

    /**
     * 计算输出文案的截断位置，以及显示内容高度
     *
     * @param tv             目标TextView
     * @param target         待输出内容
     * @param contentWidth   显示宽度
     * @param shouldMaxLines 期望的最大行数
     * @return 下标0为cutStrIndex，下标1为总高度
     */
    public static int[] measureTextLines(TextView tv, String target,
                                         int contentWidth, int shouldMaxLines) {

        int cutIndex = -1;
        int height;
        TextPaint tp = tv.getPaint();
        StaticLayout layout = new StaticLayout(target, tp, contentWidth,
                Layout.Alignment.ALIGN_NORMAL, 1, 0, true);

        // When the text needs more than shouldMaxLines lines, cutIndex is one less than the start
        // of line index shouldMaxLines. The height comes from a second layout of target[0,
        // cutIndex). Example: max 2 with line index 2 starting at char 20 gives cutIndex 19 and
        // measures the first 19 chars. Otherwise cutIndex is -1 and the height is the full
        // layout's.
        if (layout.getLineCount() > shouldMaxLines) {
            // textView中的文字已超出预期行数
            cutIndex = layout.getLineStart(shouldMaxLines) - 1;
            String drawText = target.substring(0, cutIndex);
            layout = new StaticLayout(drawText, tp, contentWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
            height = layout.getHeight();
        } else {
            cutIndex = -1;
            height = layout.getHeight();
        }

        return new int[]{cutIndex, height};
    }

    /*************
     * 定义view名称
     ***************/
    private CCImageView avatarView;
    private LinearLayout nameLayout;
    private TextView nameText;
    private TextView identifyText;
    private ImageView settingIcon;
    private TextView worksNumText;
    private TextView praiseNumText;
    private TextView fanNumText;
    private TextView followNumText;
    private LinearLayout numLayout;
    private LinearLayout worksLayout;
    private LinearLayout praiseLayout;
    private LinearLayout fanLayout;
    private LinearLayout followLayout;
    private RelativeLayout picturesContainer;
    private TextView captureText;
    private LinearLayout picturesLayout;
    private MineItemContainer walletItem;
    private MineItemContainer collectItem;
    private MineItemContainer messageItem;
    private MineItemContainer talentItem;
    private MineItemContainer placeItem;
    private MineItemContainer orderItem;
    private View talentLine;
    private MineItemContainer settingItem;

    @Override
    protected void initWidgets() {
        avatarView = (CCImageView) findView(R.id.go_fragment_mine_iv_avatar);
        nameLayout = (LinearLayout) findView(R.id.go_fragment_mine_ll_name);
        nameText = (TextView) findView(R.id.go_fragment_mine_tv_name);
        identifyText = (TextView) findView(R.id.go_fragment_mine_tv_identify);
        settingIcon = (ImageView) findView(R.id.go_fragment_mine_iv_setting);
        worksNumText = (TextView) findView(R.id.go_fragment_mine_tv_works_num);
        praiseNumText = (TextView) findView(R.id.go_fragment_mine_tv_praise_num);
        fanNumText = (TextView) findView(R.id.go_fragment_mine_tv_fan_num);
        followNumText = (TextView) findView(R.id.go_fragment_mine_tv_follow_num);
        numLayout = (LinearLayout) findView(R.id.go_fragment_mine_ll_num);
        worksLayout = (LinearLayout) findView(R.id.go_fragment_mine_ll_works);
        praiseLayout = (LinearLayout) findView(R.id.go_fragment_mine_ll_praise);
        fanLayout = (LinearLayout) findView(R.id.go_fragment_mine_ll_fan);
        followLayout = (LinearLayout) findView(R.id.go_fragment_mine_ll_follow);
        picturesContainer = (RelativeLayout) findView(R.id.go_fragment_mine_rl_pictures);
        captureText = (TextView) findView(R.id.go_fragment_mine_tv_capture);
        picturesLayout = (LinearLayout) findView(R.id.go_fragment_mine_ll_pictures);
        walletItem = (MineItemContainer) findView(R.id.go_fragment_mine_mic_go_wallet);

        orderItem = (MineItemContainer) findView(R.id.go_fragment_mine_mic_go_order);

        collectItem = (MineItemContainer) findView(R.id.go_fragment_mine_mic_collect);
        messageItem = (MineItemContainer) findView(R.id.go_fragment_mine_mic_message);
        talentItem = (MineItemContainer) findView(R.id.go_fragment_mine_mic_talent);
        placeItem = (MineItemContainer) findView(R.id.go_fragment_mine_my_place);
        talentLine = findView(R.id.go_fragment_mine_mic_talent_line);
        settingItem = (MineItemContainer) findView(R.id.go_fragment_mine_mic_setting);
        adLayout = (RelativeLayout) findView(R.id.go_fragment_mine_rl_ad);
        adImage = (CCImageView) findView(R.id.go_fragment_mine_iv_ad);
        adCancelView = findView(R.id.go_fragment_mine_iv_ad_cancel);

        // Gives each entry row its default label and icon before any profile data arrives.
        setTypeData();

        int contentWidth = DeviceUtil.getWidth() - ViewUtil.dpToPx(142);

        // Before the profile arrives, the name is centred for the loading text using the same
        // width and 70dp rule as showPersonInfo.
        int[] result = measureTextLines(nameText, getResources().getString(R.string.go_loading), contentWidth, 2);
        LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) nameText.getLayoutParams();
        nameParams.topMargin = ViewUtil.dpToPx(70) - result[1] / 2;
        nameText.setLayoutParams(nameParams);

        // The banner request is made here without any login check.
        loadBanner();
    }

    /**
     * Defaults for each row; showExtraAuth later changes the talent row's label by auth type.
     */
    private void setTypeData() {
        walletItem.setTypeText(R.string.go_go_wallet);
        walletItem.setTypeImg(R.drawable.go_301_icon_go_301_icon_wallet);

        orderItem.setTypeText(R.string.go_service_order);
        orderItem.setTypeImg(R.drawable.go_301_icon_order);

        collectItem.setTypeText(R.string.go_collect);
        collectItem.setTypeImg(R.drawable.go_301_icon_collection);

        messageItem.setTypeText(R.string.go_message);
        messageItem.setTypeImg(R.drawable.go_301_icon_massage);

        talentItem.setTypeText(R.string.go_talent_user);
        talentItem.setTypeImg(R.drawable.go_301_ic_certification);


        placeItem.setTypeText(R.string.go_my_place);
        placeItem.setTypeImg(R.drawable.go_301_ic_footprint);

        settingItem.setTypeText(R.string.go_setting);
        settingItem.setTypeImg(R.drawable.go_301_icon_set);
    }

    /**
     * 展示创作者和商家的状态
     */
    protected void showExtraAuth(ExtraAuth extraAuth) {
//       0普通用户 1创作者 2商家
        if (extraAuth == null || TextUtils.isEmpty(extraAuth.getForwardURL())) {
            // Without auth or a forward URL, the talent row and its divider are hidden. Otherwise
            // the label follows type 0, 1 or 2, and any other type keeps the current label.
            setTalentVisible(false);
        } else {
            int type = extraAuth.getType();
            if (type == 0) {
                // 普通用户
                talentItem.setTypeText(R.string.go_talent_user);
            }
            if (type == 1) {
                //    创作者
                talentItem.setTypeText(R.string.go_talent_talent);
            }
            if (type == 2) {
                // 商家
                talentItem.setTypeText(R.string.go_talent_merchant);
            }
            setTalentVisible(true);

        }

    }

    protected void setTalentVisible(boolean isShow) {
        // The row and its divider line always change together; GONE takes both out of the layout.
        talentItem.setVisibility(isShow ? View.VISIBLE : View.GONE);
        talentLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void loadBanner() {
        int width = DeviceUtil.getWidth();
        // The adHeight field (200) is only the size sent with the request; the shown height is
        // recomputed below from the cover's aspect ratio.
        ApiClient.GoApiService.getActivityAds(width, adHeight)
                .bindLifecycle(this)
                .subscribe(new ApiCallback() {
                    @Override
                    protected void onCCSuccess(Object o) {
                        List<GoActivityAdDTO> list = (List<GoActivityAdDTO>) o;
                        showBanner(list);
                    }

                    protected void showBanner(List<GoActivityAdDTO> list) {
                        // An empty or null list leaves adLayout as it was; only the first ad is
                        // ever shown.
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        final GoActivityAdDTO ad = list.get(0);
                        GoFormatCoverDTO cover = ad.getCover();
                        // A missing cover or zero width returns early, before the ratio below
                        // divides by the width.
                        if (cover == null || cover.getWidth() == 0) {
                            return;
                        }
                        // Scales the cover to the contentWidth field set in initData. A 750x300
                        // cover on a 984px area gives (int)(984.0 * 300 / 750) = 393px; the 1.0
                        // makes the division floating point.
                        int adHeight = (int) ((1.0 * contentWidth) * cover.getHeight() / cover.getWidth());
                        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(contentWidth, adHeight);
                        adImage.setLayoutParams(adParams);

                        ImageLoader2.with(adImage)
                                .load(cover.getUrl())
                                .resize(cover.getWidth(), cover.getHeight())
                                .show();

                        ViewUtil.showViews(new View[]{adLayout});
                        // Tapping the banner logs a click and opens the ad's forward URL through
                        // GoRouter.
                        adLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 点击广告banner
                                SendDataUtil.click("Z007012", null, TrackParams.defaultParams());
                                if (ad != null) {
                                    GoRouter.open(getActivity(), ad.getForwardURL());
                                }
                            }
                        });
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();

                    }
                });
    }

    public void onRefreshStub() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
