/*
 * Shows a bottom dialog whose look and content come from a CommonPopUpInfo. onCreate binds the
 * views and takes the first entry of getPopUpContentDTOList() as the content. It then runs
 * applyLevel, startCountdown, setTitle, fillEquityList and loadImages in that order. applyLevel
 * stores the extendsMap field that fillEquityList and onClick read later, so it has to run first.
 * The value from getMileageLevelSort() picks the icon and, through the parallel arrays, the
 * backgrounds and text colours; a self-reposting Runnable counts down to dismissal, and tracking
 * events go out on create and on close.
 */
package cn.belvivo.common.route.guide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.CommonPopUpInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 权益引导弹窗
 */
public class PowerDialog extends UXTempBottomDialog implements View.OnClickListener {

    private CommonPopUpInfo.ExtendsMap extendsMap;
    private ImageView levelIcon; // 里程等级图标
    private TextView closeButton; // 关闭按钮
    private TextView skipText; // 跳过倒计时
    private TextView titleText; // 主标题
    private LinearLayout powerContainer; // 权益列表容器
    private LinearLayout bgContainer; // 背景容器
    private UXImageView centerImage1; // 中间图片1
    private UXImageView centerImage2; // 中间图片2

    /**
     * The four style arrays are parallel and indexed by level minus one, so level 3 reads index 2
     * of each; five entries each means only levels 1 to 5 have a style.
     */
    private final int[] powerBgRes = {
            R.drawable.common_travel_user_power_dialog_bg_one,
            R.drawable.common_travel_user_power_dialog_bg_two,
            R.drawable.common_travel_user_power_dialog_bg_three,
            R.drawable.common_travel_user_power_dialog_bg_four,
            R.drawable.common_travel_user_power_dialog_bg_five
    };

    private final int[] buttonBgRes = {
            R.drawable.common_travel_user_power_button_bg_one,
            R.drawable.common_travel_user_power_button_bg_two,
            R.drawable.common_travel_user_power_button_bg_three,
            R.drawable.common_travel_user_power_button_bg_four,
            R.drawable.common_travel_user_power_button_bg_five
    };

    /**
     * Colours the close button text; subTextColors below colours the title and the subtitle row of
     * the benefit list.
     */
    private final String[] mainTextColors = {
            "#FFFFFFFF", "#FFFFFFFF", "#FFFFFFFF", "#FF000000", "#FF000000"
    };

    private final String[] subTextColors = {
            "#FF28282D", "#FF28282D", "#FF28282D", "#FFFFFFFF", "#FFFFFFFF"
    };

    private long countdownSeconds; // 跳过倒计时秒数

    /**
     * Each run decrements first, then either updates the label and re-posts itself one second
     * later or dismisses. With an auto-close time of 3 the label reads 3S, then 2S, then 1S, and
     * the third run reaches 0 and dismisses. It is posted on skipText, so removeCallbacks on that
     * same view cancels it.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds > 0) {
                skipText.setText("跳过 " + countdownSeconds + "S");
                skipText.postDelayed(this, 1000);
            } else {
                dismiss();
            }
        }
    };

    private String sourcePage;
    private CommonPopUpInfo popUpInfo;

    public PowerDialog(@NonNull Context context, CommonPopUpInfo popUpInfo, String sourcePage) {
        super(context);
        this.popUpInfo = popUpInfo;
        this.sourcePage = sourcePage;
    }

    // 加载图片资源
    private void loadImages(CommonPopUpInfo.Content content) {
        // With no content or no URL array, neither image is loaded or resized.
        if (content == null || content.getPicUrls() == null) return;

        // 加载第一张图片
        if (content.getPicUrls().length > 0) {
            String imageUrl1 = content.getPicUrls()[0];
            ImageLoader.from(centerImage1)
                    .load(imageUrl1)
                    .cacheOnDisk(true)
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .show();
            // Height is 0.4179 of the screen width minus 40dp; on a 1080px-wide screen where 40dp
            // is 120px this gives (1080 - 120) * 0.4179 = 401px.
            centerImage1.getLayoutParams().height = (int) ((DeviceUtil.getWidth() - DensityUtil.dpToPx(40.0F)) * 0.4179F);
        }
        // 加载第二张图片
        if (content.getPicUrls().length > 1) {
            String imageUrl2 = content.getPicUrls()[1];
            // The second image is made visible only when a second URL exists; otherwise it keeps
            // the visibility the layout gives it.
            centerImage2.setVisibility(View.VISIBLE);
            ImageLoader.from(centerImage2)
                    .load(imageUrl2)
                    .cacheOnDisk(true)
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .show();
            centerImage2.getLayoutParams().height = (int) ((DeviceUtil.getWidth() - DensityUtil.dpToPx(40.0F)) * 0.4179F);

        }
    }

    // 启动倒计时
    private void startCountdown(CommonPopUpInfo.Content content) {
        // Null content leaves skipText as inflated, with no text, listener or timer.
        if (content != null) {
            // A time of zero or less hides the skip label and starts no timer, so the dialog stays
            // until it is closed.
            if (content.getAutoCloseTime() > 0) {
                countdownSeconds = content.getAutoCloseTime();
                skipText.setText("跳过 " + countdownSeconds + "S");
                skipText.setVisibility(View.VISIBLE);
                skipText.setOnClickListener(this);
                // The first tick comes one second later, matching the label just set.
                skipText.postDelayed(countdownTask, 1000);
            } else {
                skipText.setVisibility(View.GONE);
            }
        }
    }

    private void applyLevel() {
        // Reset first so that a null popUpInfo or a missing extends map leaves the field null,
        // which fillEquityList and onClick both check.
        extendsMap = null;
        if (popUpInfo != null) {
            extendsMap = popUpInfo.getExtendsMap();
            if (extendsMap != null) {
                // 设置等级图标和主文本颜色
                int buttonColorIndex = extendsMap.getMileageLevelSort();
                // Levels outside 1 to 5 fall back to the level-one icon here.
                switch (buttonColorIndex) {
                    case 1:
                        levelIcon.setImageResource(R.drawable.common_travel_level_one);
                        break;
                    case 2:
                        levelIcon.setImageResource(R.drawable.common_travel_level_two);
                        break;
                    case 3:
                        levelIcon.setImageResource(R.drawable.common_travel_level_three);
                        break;
                    case 4:
                        levelIcon.setImageResource(R.drawable.common_travel_level_four);
                        break;
                    case 5:
                        levelIcon.setImageResource(R.drawable.common_travel_level_five);
                        break;
                    default:
                        levelIcon.setImageResource(R.drawable.common_travel_level_one);
                        break;
                }
                // For a level outside 1 to 5 the first array access throws
                // ArrayIndexOutOfBoundsException, which this catch absorbs, so the close button,
                // title and background keep their layout styling.
                try {
                    closeButton.setBackgroundResource(buttonBgRes[buttonColorIndex - 1]);
                    closeButton.setTextColor(Color.parseColor(mainTextColors[buttonColorIndex - 1]));
                    titleText.setTextColor(Color.parseColor(subTextColors[buttonColorIndex - 1]));
                    bgContainer.setBackgroundResource(powerBgRes[buttonColorIndex - 1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setTitle(CommonPopUpInfo.Content content) {
        if (content != null) {
            titleText.setText(content.getMainTitle());
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }


    /**
     * 填充权益列表
     */
    private void fillEquityList(CommonPopUpInfo.Content content, CommonPopUpInfo.ExtendsMap extendsMap) {
        // Clearing first keeps rows from piling up if the list is filled again.
        if (content == null || extendsMap == null) return;
        powerContainer.removeAllViews();
        List<String> equityList = extendsMap.getEquityList();
        int mileageLevelSort = extendsMap.getMileageLevelSort();
        // When the benefit list is null or empty nothing is added, not even the subtitle row.
        if (!CollectionUtils.isEmpty(equityList)) {
            for (int i = 0; i < equityList.size(); i++) {
                String equityA = equityList.get(i);
                // Each benefit becomes one bold 18sp TextView with 3dp side margins and a fixed
                // colour that does not depend on the level.
                TextView powerTextView = new TextView(CommonUtil.getContext());
                powerTextView.setText(equityA);
                powerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = SizeUtil.dpToPx(3.0F);
                layoutParams.rightMargin = SizeUtil.dpToPx(3.0F);

                powerTextView.setTextColor(Color.parseColor("#FFFA6400"));
                powerTextView.setLayoutParams(layoutParams);
                powerTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                powerContainer.addView(powerTextView);
            }
            // The subtitle row is added after all benefit rows, so it always sits last in the
            // container.
            TextView moreEquityTextView = new TextView(CommonUtil.getContext());
            moreEquityTextView.setText(content.getSubTitle());
            // A level outside 1 to 5 keeps the default text colour.
            if (mileageLevelSort >= 1 && mileageLevelSort <= subTextColors.length) {
                moreEquityTextView.setTextColor(Color.parseColor(subTextColors[mileageLevelSort - 1]));
            }
            moreEquityTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            moreEquityTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            powerContainer.addView(moreEquityTextView);
        }
    }

    @Override
    protected View createContentView() {
        Context context = CommonUtil.getContext();
        // Inflating with a null parent means the root view's layout_ attributes in the XML are not
        // applied by the inflater.
        return LayoutInflater.from(context).inflate(R.layout.common_travel_dialog_user_power, null);
    }

    @Override
    public void onClick(View view) {
        // Handles the close button, registered through ClickProxy, and the skip label, registered
        // directly in startCountdown. The pending countdown is removed first so it cannot run
        // again once the dialog is dismissed.
        if (view.getId() == R.id.iv_close || view.getId() == R.id.tv_time_jump) {
            skipText.removeCallbacks(countdownTask);
            dismiss();
            // Same parameters as the show event in onCreate: param1 is the level and param3 the
            // VIP benefits, both only when extendsMap is set, and param2 the source page.
            HashMap<String, String> params = new HashMap<>();
            if (extendsMap != null) {
                params.put("param1", extendsMap.getMileageLevelSort() + "");
                params.put("param3", extendsMap.getVipBenefits());
            }
            params.put("param2", sourcePage);
            TrackUtil2.trackEvent("F5661833", null, params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化视图
        levelIcon = findViewById(R.id.iv_level_icon);
        skipText = findViewById(R.id.tv_time_jump);
        titleText = findViewById(R.id.tv_title);
        powerContainer = findViewById(R.id.ll_power_container);
        bgContainer = findViewById(R.id.ll_bg_container);
        centerImage1 = findViewById(R.id.iv_center_img1);
        centerImage2 = findViewById(R.id.iv_center_img2);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new ClickProxy(this));
        // Only the first content entry is used; with no popUpInfo or an empty list, content stays
        // null and each helper below skips on null.
        CommonPopUpInfo.Content content = null;
        if (popUpInfo != null && !CollectionUtils.isEmpty(popUpInfo.getPopUpContentDTOList())) {
            content = popUpInfo.getPopUpContentDTOList().get(0);
        }
        // Must precede fillEquityList, which is passed the extendsMap field that applyLevel fills.
        applyLevel();
        startCountdown(content);
        setTitle(content);
        fillEquityList(content, extendsMap);
        // 加载图片
        loadImages(content);

        HashMap<String, String> params = new HashMap<>();
        if (extendsMap != null) {
            params.put("param1", extendsMap.getMileageLevelSort() + "");
            params.put("param3", extendsMap.getVipBenefits());
        }
        params.put("param2", sourcePage);
        // The show event is sent on every onCreate, whether or not content was found.
        TrackUtil2.trackEvent("F5661832", null, params);
    }
}
