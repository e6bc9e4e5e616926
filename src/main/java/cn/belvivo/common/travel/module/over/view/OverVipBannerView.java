/*
 * Inflates a VIP level banner into this FrameLayout, keeps handles to its child views, and builds
 * a style table. Each style key is a prefix plus "V" plus the model's level sort number, such as
 * "levelBgV3". The private set helpers each take an OverUserVipModel, look up that level's
 * drawable or hex colour, and apply it. Each helper sits in its own try/catch, so one failed
 * lookup leaves the other parts untouched. Taps on the left or right container open a URL from
 * vipModel through Router.dispatch and then send the same tracking click event.
 */
package cn.belvivo.common.travel.module.over.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.payui.util.NumberFontHelper;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.trip.convert.TextColorUtil;
import cn.belvivo.common.travel.model.OverUserVipModel;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 行程结束页 VIP 等级横幅视图
 */
public class OverVipBannerView extends FrameLayout implements View.OnClickListener {

    private ImageView levelImage;
    private TextView levelName;
    private TextView mileRangeText;
    private View processBar;
    private TextView addText;
    private TextView addMileText;  //本次行程增加的里程值
    private TextView mileText;
    private ImageView iconImage;
    private TextView levelInfo;
    private View rootView;


    private View trumpetLayout;
    private TextView trumpetText;

    /**
     * Read only by onClick and trackMileageClick. While it is null, taps on either container do
     * nothing.
     */
    private OverUserVipModel vipModel;
    /**
     * Sent as param1 of the mileage click event.
     */
    private String bizId;
    /**
     * Sent as param5 of the mileage click event.
     */
    private String trackExtra;

    /**
     * Values are Integer drawable ids for the levelBg, level, processBar and icon prefixes, and
     * String hex colours for the others. Helpers cast according to the prefix they use. Levels
     * outside 1 to 5 have no entry, so get returns null.
     */
    private HashMap<String, Object> styleConfig;
    /**
     * Gets the level background drawable from setBg.
     */
    private View bgContainer;
    private View leftContainer;
    private View rightContainer;

    /**
     * Both constructors call initViews, so styleConfig is filled before any set helper can run.
     */
    public OverVipBannerView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Builds the tracking parameters from vipModel and assumes it is non-null; onClick checks this
     * before calling.
     */
    private void trackMileageClick() {
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", bizId);
        params.put("param2", vipModel.getLevelSortNo() + "");
        params.put("param3", vipModel.getCurrentValue() + "");
        List<OverUserVipModel.EquityPower> equityList = vipModel.getEquityList();
        StringBuilder builder = new StringBuilder();
        // Every equity id is followed by a comma. For example, ids 11 and 12 give "11,12,", and a
        // null or empty list gives "".
        if (!CollectionUtils.isEmpty(equityList)) {
            for (OverUserVipModel.EquityPower equityPower : equityList) {
                builder.append(equityPower.getEquityId());
                builder.append(",");
            }
        }
        params.put("param4", builder.toString());
        params.put("param5", trackExtra);
        TrackUtil2.trackClick("F5581300", null, params);
    }

    /**
     * Fills five entries, V1 to V5, for each style prefix. Adding a level means adding one key for
     * every prefix, or that level's lookups return null.
     */
    private void initStyleConfig() {
        styleConfig.put("levelBgV1", R.drawable.common_travel_over_banner_bg_v1);
        styleConfig.put("levelBgV2", R.drawable.common_travel_over_banner_bg_v2);
        styleConfig.put("levelBgV3", R.drawable.common_travel_over_banner_bg_v3);
        styleConfig.put("levelBgV4", R.drawable.common_travel_over_banner_bg_v4);
        styleConfig.put("levelBgV5", R.drawable.common_travel_over_banner_bg_v5);

        styleConfig.put("levelV1", R.drawable.common_travel_vip_logo_v1);
        styleConfig.put("levelV2", R.drawable.common_travel_vip_logo_v2);
        styleConfig.put("levelV3", R.drawable.common_travel_vip_logo_v3);
        styleConfig.put("levelV4", R.drawable.common_travel_vip_logo_v4);
        styleConfig.put("levelV5", R.drawable.common_travel_vip_logo_v5);

        styleConfig.put("levelNameStartV1", "#FFF4F7F7");
        styleConfig.put("levelNameStartV2", "#FFFFF2D9");
        styleConfig.put("levelNameStartV3", "#FFF7F5F4");
        styleConfig.put("levelNameStartV4", "#FFF7F5F4");
        styleConfig.put("levelNameStartV5", "#FFD5D7E4");

        styleConfig.put("levelNameEndV1", "#FFAFD8E8");
        styleConfig.put("levelNameEndV2", "#FFE1CEAC");
        styleConfig.put("levelNameEndV3", "#FFDCBA9E");
        styleConfig.put("levelNameEndV4", "#FF96BCF8");
        styleConfig.put("levelNameEndV5", "#FF939DBE");

        styleConfig.put("levelMileStartV1", "#AFD8E8");
        styleConfig.put("levelMileStartV2", "#E1CEAC");
        styleConfig.put("levelMileStartV3", "#DCBA9E");
        styleConfig.put("levelMileStartV4", "#9CBEF4");
        styleConfig.put("levelMileStartV5", "#939DBE");

        // Each end colour repeats the RGB of the matching levelMileStart colour with an added
        // alpha byte.
        styleConfig.put("levelMileEndV1", "#B3AFD8E8");
        styleConfig.put("levelMileEndV2", "#B3E1CEAC");
        styleConfig.put("levelMileEndV3", "#B3DCBA9E");
        styleConfig.put("levelMileEndV4", "#B39CBEF4");
        styleConfig.put("levelMileEndV5", "#B3939DBE");


        styleConfig.put("mileColorV1", "#BDDEEB");
        styleConfig.put("mileColorV2", "#E1CEAC");
        styleConfig.put("mileColorV3", "#DCBA9E");
        styleConfig.put("mileColorV4", "#A6C3EE");
        styleConfig.put("mileColorV5", "#939DBE");

        styleConfig.put("processBarV1", R.drawable.common_travel_sdk_ad_mile_lg1);
        styleConfig.put("processBarV2", R.drawable.common_travel_ad_mile_lg2);
        styleConfig.put("processBarV3", R.drawable.common_travel_ad_mile_lg3);
        styleConfig.put("processBarV4", R.drawable.common_travel_ad_mile_lg4);
        styleConfig.put("processBarV5", R.drawable.common_travel_ad_mile_lg5);

        styleConfig.put("iconV1", R.drawable.common_travel_yiwaixian);
        styleConfig.put("iconV2", R.drawable.common_travel_shengji2);
        styleConfig.put("iconV3", R.drawable.common_travel_shengji3);
        styleConfig.put("iconV4", R.drawable.common_travel_shengji4);
        styleConfig.put("iconV5", R.drawable.common_travel_shengji5);

        styleConfig.put("addStartV1", "#FFF4F7F7");
        styleConfig.put("addStartV2", "#FFFCF3EF");
        styleConfig.put("addStartV3", "#FFF7F5F4");
        styleConfig.put("addStartV4", "#FFF7F5F4");
        styleConfig.put("addStartV5", "#FFD5D7E4");

        styleConfig.put("addEndV1", "#FFAFD8E8");
        styleConfig.put("addEndV2", "#FFE1CEAC");
        styleConfig.put("addEndV3", "#FFDCBA9E");
        styleConfig.put("addEndV4", "#FF96BCF8");
        styleConfig.put("addEndV5", "#FF939DBE");


        styleConfig.put("addColorV1", "#E8F2F4");
        styleConfig.put("addColorV2", "#FCF3EF");
        styleConfig.put("addColorV3", "#F7F5F4");
        styleConfig.put("addColorV4", "#C9D7E7");
        styleConfig.put("addColorV5", "#D5D7E4");
    }

    /**
     * Shows the mileage gained on this trip as a gradient number, and colours the label beside it
     * for the model's level.
     */
    private void setAddMile(OverUserVipModel overUserVipModel) {
        try {
            // The number is set before any style lookup, so it still appears if a colour lookup
            // fails. Color.parseColor throws on a null string, for example for an unknown level,
            // and the catch then leaves addText's colour unchanged.
            addMileText.setText(overUserVipModel.getOrderUpgradeValue() + "");
            int levelSortNo = overUserVipModel.getLevelSortNo();
            String start = (String) styleConfig.get("addStartV" + levelSortNo);
            String end = (String) styleConfig.get("addEndV" + levelSortNo);
            TextColorUtil.setGradientTextFromHex(start, end, addMileText);
            String addColor = (String) styleConfig.get("addColorV" + levelSortNo);
            addText.setTextColor(Color.parseColor(addColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For an unknown level, get returns null and the comparison with 0 unboxes it. That throws
     * NullPointerException, which the catch absorbs, so the current background stays.
     */
    private void setBg(OverUserVipModel overUserVipModel) {
        try {
            Integer levelBgV = (Integer) styleConfig.get("levelBgV" + overUserVipModel.getLevelSortNo());
            if (levelBgV != 0) {
                bgContainer.setBackgroundResource(levelBgV);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same lookup pattern as setBg: an unknown level leaves the current icon in place
     * through the caught exception.
     */
    private void setIcon(OverUserVipModel overUserVipModel) {
        try {
            Integer iconV = (Integer) styleConfig.get("iconV" + overUserVipModel.getLevelSortNo());
            if (iconV != 0) {
                iconImage.setImageResource(iconV);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the sort number directly instead of a model, so a caller can pass any level value.
     */
    private void setLevelIcon(int levelSortNo) {
        try {
            Integer levelV = (Integer) styleConfig.get("levelV" + levelSortNo);
            if (levelV != 0) {
                levelImage.setImageResource(levelV);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The group name is shown before the gradient lookup, so the text appears even when the
     * level's colours are missing.
     */
    private void setLevelName(OverUserVipModel overUserVipModel) {
        try {
            levelName.setText(overUserVipModel.getGroupName());
            int levelSortNo = overUserVipModel.getLevelSortNo();
            String start = (String) styleConfig.get("levelNameStartV" + levelSortNo);
            String end = (String) styleConfig.get("levelNameEndV" + levelSortNo);
            TextColorUtil.setGradientTextFromHex(start, end, levelName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The isEmpty guard skips unknown levels without throwing, so mileText keeps its current
     * colour.
     */
    private void setMileColor(OverUserVipModel overUserVipModel) {
        try {
            String levelColorV = (String) styleConfig.get("mileColorV" + overUserVipModel.getLevelSortNo());
            if (!TextUtils.isEmpty(levelColorV)) {
                mileText.setTextColor(Color.parseColor(levelColorV));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the progress bar to a fraction of a fixed 40dp width, then applies the level's bar
     * drawable.
     */
    private void setMileProcess(OverUserVipModel overUserVipModel) {
        try {
            //里程比例
            int fullWidth = SizeUtil.dpToPx(40.0f);
            // The left operand is cast to float first, so this is float division. For example, 300
            // / 1000 gives 0.3, which is 36px at a density where 40dp is 120px. A next-level value
            // of 0 gives Infinity, or NaN when the current value is also 0.
            float mileRate = (float) overUserVipModel.getCurrentValue() / overUserVipModel.getNextLevelUpgradeValue();
            ViewGroup.LayoutParams layoutParams = processBar.getLayoutParams();
            // Rates of 1 or more are clamped to the full width. A NaN rate fails this test, and
            // its int cast gives a width of 0.
            if (mileRate >= 1) {
                layoutParams.width = fullWidth;
            } else {
                layoutParams.width = (int) (fullWidth * mileRate);
            }
            processBar.setLayoutParams(layoutParams);
            Integer processBarV = (Integer) styleConfig.get("processBarV" + overUserVipModel.getLevelSortNo());
            if (processBarV != 0) {
                processBar.setBackgroundResource(processBarV);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows progress as current/next followed by 里程值, for example "300/1000里程值", then applies the
     * level's two mile colours through TextColorUtil.
     */
    private void setMileText(OverUserVipModel overUserVipModel) {
        try {
            mileRangeText.setText(overUserVipModel.getCurrentValue() + "/" + overUserVipModel.getNextLevelUpgradeValue() + "里程值");
            int levelSortNo = overUserVipModel.getLevelSortNo();
            String start = (String) styleConfig.get("levelMileStartV" + levelSortNo);
            String end = (String) styleConfig.get("levelMileEndV" + levelSortNo);
            TextColorUtil.setTwoColorText(mileRangeText, start, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates with the context from CommonUtil, not with this view's own context.
     */
    public void initViews() {
        // With attachToRoot true, LayoutInflater returns the root passed in, so rootView is this
        // FrameLayout, and the lookups search the inflated children.
        rootView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_over_vip_banner, this, true);
        levelImage = rootView.findViewById(R.id.iv_level);
        levelName = rootView.findViewById(R.id.tv_level_name);
        mileRangeText = rootView.findViewById(R.id.vip_level_mile);
        processBar = rootView.findViewById(R.id.vip_level_process);
        addText = rootView.findViewById(R.id.tv_add);
        addMileText = rootView.findViewById(R.id.tv_add_mile);
        mileText = rootView.findViewById(R.id.tv_mile);
        iconImage = rootView.findViewById(R.id.iv_level_icon);
        levelInfo = rootView.findViewById(R.id.tv_level_info);
        trumpetLayout = rootView.findViewById(R.id.vip_level_trumpet_layout);
        trumpetText = rootView.findViewById(R.id.vip_level_trumpet_text);

        bgContainer = rootView.findViewById(R.id.rl_bg_container);
        leftContainer = rootView.findViewById(R.id.ll_left_container);
        rightContainer = rootView.findViewById(R.id.ll_right_container);
        leftContainer.setOnClickListener(new ClickProxy(this));
        rightContainer.setOnClickListener(new ClickProxy(this));
        // The map must exist before initStyleConfig writes into it; otherwise that call throws
        // NullPointerException.
        styleConfig = new HashMap<>();
        NumberFontHelper.applyNumberFont(addMileText);
        initStyleConfig();
    }

    /**
     * The left container opens the mileage detail URL and the right container opens the jump URL.
     * Each does so only when vipModel is non-null and that URL is non-empty.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_left_container) {
            if (vipModel != null) {
                if (!TextUtils.isEmpty(vipModel.getMileageDetailUrl())) {
                    Router.dispatch(vipModel.getMileageDetailUrl());
                    // Tracking runs only after a dispatch, so taps that open nothing are not
                    // counted.
                    trackMileageClick();
                }
            }
        } else if (v.getId() == R.id.ll_right_container) {
            if (vipModel != null) {
                if (!TextUtils.isEmpty(vipModel.getJumpUrl())) {
                    Router.dispatch(vipModel.getJumpUrl());
                    trackMileageClick();
                }
            }
        }
    }

    public OverVipBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

}
