/*
 * Drives the child views of a bubble. The constructor looks up the visible widgets, a matching set
 * of shadow widgets and three containers inside the given root, routes clicks on the info area to
 * an optional listener, switches to the loading area and registers itself with
 * BubbleAnimationManager. On request it supplies a one-shot jump animation for the content view.
 * Clicks are ignored while the drop icon is not visible.
 */
package cn.belvivo.common.views.helper;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import client.app.res.CommonIds;

import belvivo.sdk.basis.tool.utils.ClickProxy;

import cn.belvivo.common.utils.DensityUtils;
import cn.belvivo.common.views.MiddleBubblePointsLoadingView;
import cn.belvivo.common.views.MiddleBubbleViewV5;

/**
 * MiddleBubbleView的帮助类，用于负责MiddleBubbleView下属View的样式控制
 */
public class BubbleViewV5Helper implements BubbleAnimationProvider {

    /**
     * 各种状态样式：以下为分状态的样式
     */
    public enum Style {
        STYLE_NONE("初始状态"),
        STYLE_MOVING("拖动中样式"),//拖动中样式
        STYLE_JUMP("上下跳动"),
        STYLE_1("完整样式"),
        STYLE_2("时间加载状态"),
        STYLE_3("没有接驾时间"),
        STYLE_4("接驾时间获取失败"),
        STYLE_5("单个点点点加载"),
        STYLE_6("单个时间，接机时间展示"),
        ;


        private String title;

        Style(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

    }

    static {
        DensityUtils.dpToPx(16.0F);
        DensityUtils.dpToPx(24.0F);
    }

    /**
     * Jump offset in pixels, converted from 10dp once when the class loads.
     */
    private static final int jumpHeight = DensityUtils.dpToPx(10.0F);

    /**
     * Current state reported by getStyle; starts at STYLE_NONE.
     */
    private Style style = Style.STYLE_NONE;
    private View rootView;
    private MiddleBubblePointsLoadingView loadingView;
    private TextView timeText;
    private TextView timeUnitText;
    private TextView addressText;
    private ImageView dropIcon;
    private View middleLine;

    /**
     * Counterparts of the widgets above, looked up under separate shadow IDs in the same root.
     */
    private MiddleBubblePointsLoadingView shadowLoadingView;
    private TextView shadowTimeText;
    private TextView shadowTimeUnitText;
    private TextView shadowAddressText;
    private ImageView shadowDropIcon;
    private View shadowMiddleLine;
    private View shadowInfoLayout;
    private View infoLayout;
    private View loadLayout;
    private View contentView;

    private MiddleBubbleViewV5.ClickListener clickListener;

    /**
     * The root must contain every ID that initViews looks up; a missing info layout leaves a null
     * field that fails at once when its click listener is set.
     */
    public BubbleViewV5Helper(View view) {
        this.rootView = view;
        initViews();
    }

    private void initViews() {
        loadingView = rootView.findViewById(CommonIds.common_buble_vf_loading);
        timeText = rootView.findViewById(CommonIds.common_buble_vf_middle_time);
        timeUnitText = rootView.findViewById(CommonIds.common_buble_vf_middle_time_unit);
        addressText = rootView.findViewById(CommonIds.common_buble_vf_middle_address);
        dropIcon = rootView.findViewById(CommonIds.common_buble_vf_drop);
        middleLine = rootView.findViewById(CommonIds.common_buble_vf_middle_line);

        shadowLoadingView = rootView.findViewById(CommonIds.common_buble_vf_loading_shadow);
        shadowTimeText = rootView.findViewById(CommonIds.common_buble_vf_middle_time_shadow);
        shadowTimeUnitText = rootView.findViewById(CommonIds.common_buble_vf_middle_time_unit_shadow);
        shadowAddressText = rootView.findViewById(CommonIds.common_buble_vf_middle_address_shadow);
        shadowDropIcon = rootView.findViewById(CommonIds.common_buble_vf_drop_shadow);
        shadowMiddleLine = rootView.findViewById(CommonIds.common_buble_vf_middle_line_shadow);
        shadowInfoLayout = rootView.findViewById(CommonIds.common_buble_vf_middle_info_layout_shadow);

        infoLayout = rootView.findViewById(CommonIds.common_buble_vf_middle_info_layout);
        loadLayout = rootView.findViewById(CommonIds.common_buble_vf_middle_load_layout);
        contentView = rootView.findViewById(CommonIds.common_buble_vf_middle_content);

        infoLayout.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 下拉图标不可见时，点击不响应
                if (dropIcon.getVisibility() != View.VISIBLE) {
                    return;
                }
                // The listener is optional; until setClickListener is called, clicks on the info
                // area do nothing.
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        }));

        // Runs after all lookups so the loading area shows first, and registration comes last so
        // the manager only sees a helper whose views are all bound.
        showLoading();
        BubbleAnimationManager.getInstance().register(this);
    }


    /**
     * 显示加载圈
     */
    private void showLoading() {
        // INVISIBLE rather than GONE keeps the info layout's space, so switching back does not
        // shift the bubble's layout.
        infoLayout.setVisibility(View.INVISIBLE);
        loadLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public ObjectAnimator getJumpAnimator() {
        // Keyframes -jumpHeight, 0, -jumpHeight drop the content to its resting spot and lift it
        // again, so it starts and ends raised; with jumpHeight at 30px it goes -30 to 0 to -30
        // over 600ms.
        ObjectAnimator succAnim = ObjectAnimator.ofFloat(contentView, "translationY", -jumpHeight, 0, -jumpHeight);
        succAnim.setInterpolator(new BezierInterpolator(0.53f, 0.15f, 0.4f, 0.85f));
        succAnim.setDuration(600);
        // A repeat count of 0 plays it once; the caller has to start the returned animator.
        succAnim.setRepeatCount(0);
        return succAnim;
    }

    public Style getStyle() {
        return style;
    }

    public void setClickListener(MiddleBubbleViewV5.ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
