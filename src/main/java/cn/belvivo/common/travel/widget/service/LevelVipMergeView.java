/*
 * Shows a paged message bar for a member level, and hides itself when the notice object is null.
 * setData clamps the level and records whether the identity type is 2. It builds the pager adapter
 * once, shortens its page animation, then refreshes the pages and keeps the current page if it
 * still exists. Next it draws one dot per item and registers a listener that recolors the dots as
 * pages change. The dot style depends on the level and identity fields, which each setData call
 * overwrites, and onDetachedFromWindow stops the adapter's scrolling.
 */
package cn.belvivo.common.travel.widget.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.ServiceVipLvMergeNoticeInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.widget.SpeedScroller;
import cn.belvivo.common.travel.widget.service.msgbar.MsgBarAdapter;
import cn.belvivo.common.utils.DensityUtil;

import java.lang.reflect.Field;

/**
 * 用户 星级&里程提示条
 */

public class LevelVipMergeView extends FrameLayout {

    private ViewPager viewPager;
    private ViewGroup dotContainer;
    /**
     * Both this field and level are rewritten on each setData call, and the page listener reads
     * them when it fires, so it uses the latest values.
     */
    private boolean vipIdentity;
    /**
     * Clamped to 1–5. Only levels 4 and 5 change the dot style, and only when vipIdentity is
     * false.
     */
    private int level;

    /**
     * Created on the first setData call with non-null info and reused afterwards, so it stays null
     * until then.
     */
    private MsgBarAdapter pagerAdapter;

    public LevelVipMergeView(@NonNull Context context) {
        super(context);
        inflateView(context);
    }

    public LevelVipMergeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public LevelVipMergeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    private void inflateView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_travel_view_level_merge_bar, this, true);
        bindViews();
    }

    private void bindViews() {
        viewPager = findViewById(R.id.vp_lv);
        dotContainer = findViewById(R.id.ll_lv_dot_container);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers a view that is detached before any setData call with non-null
        // info.
        if (pagerAdapter != null) {
            pagerAdapter.stopScrolling();
        }
    }

    public void setData(ServiceVipLvMergeNoticeInfo info, BaseOrderInfo orderInfo) {
        if (null == info) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Out-of-range levels fall back to 1; for example, 0 or 6 becomes 1.
        level = info.getLevel() > 5 || info.getLevel() < 1 ? 1 : info.getLevel();
        vipIdentity = info.getIdentityType() == 2;
        if (pagerAdapter == null) {
            // The constructor arguments come from the first call only; later calls just replace
            // the contents.
            pagerAdapter = new MsgBarAdapter(viewPager, getContext(), info.getLevel(), info.getMileageLevelName(), orderInfo);
            //  设置VP移动动画速度
            try {
                // Replaces the pager's private scroller field with a SpeedScroller whose duration
                // is set to 300, which changes the page animation speed. If the field lookup or
                // the assignment fails, the stack trace is printed and the pager keeps its own
                // scroller.
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                SpeedScroller scroller = new SpeedScroller(getContext());
                mScroller.set(viewPager, scroller);
                scroller.setDuration(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reads the page before setAdapter so that a refresh can return to it. If the new contents
        // have fewer pages, for example old page 3 with a count of 2, the pager's current item
        // after setAdapter is used instead.
        int prePosition = viewPager.getCurrentItem();
        pagerAdapter.setContents(info.getMsgBarContentList());
        viewPager.setAdapter(pagerAdapter);
        if (prePosition < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(prePosition, false);
        } else {
            prePosition = viewPager.getCurrentItem();
        }
        int itemCount = pagerAdapter.getItemCount();
        // The dots are rebuilt on each call, and none are shown for zero or one item.
        dotContainer.removeAllViews();
        if (itemCount > 1) {
            for (int i = 0; i < itemCount; i++) {
                View viewDot = new View(getContext());
                // Each dot is 4dp square. Every dot after the first gets a 4dp left gap, and the
                // cast below assumes the container's layout params support margins.
                dotContainer.addView(viewDot, DensityUtil.dp2px(4), DensityUtil.dp2px(4));
                if (i > 0) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewDot.getLayoutParams();
                    params.leftMargin = DensityUtil.dp2px(4);
                }
                //  4、5级使用高等级圆点样式
                if (i == prePosition) {
                    // The dot at the restored page is drawn as selected; for example, three items
                    // with page 1 leave dots 0 and 2 unselected. Identity type 2 uses the standard
                    // dot drawables at any level.
                    if (vipIdentity) {
                        viewDot.setBackgroundResource(R.drawable.common_travel_super_msg_dot_select_level);
                    } else {
                        if (level == 5 || level == 4) {
                            viewDot.setBackgroundResource(R.drawable.common_travel_super_msg_dot_high_select_level);
                        } else {
                            viewDot.setBackgroundResource(R.drawable.common_travel_super_msg_dot_select_level);
                        }
                    }
                } else {
                    if (vipIdentity) {
                        viewDot.setBackgroundResource(R.drawable.common_travel_super_msg_dot_lv);
                    } else {
                        if (level == 5 || level == 4) {
                            viewDot.setBackgroundResource(R.drawable.common_travel_super_msg_dot_high_lv);
                        } else {
                            viewDot.setBackgroundResource(R.drawable.common_travel_super_msg_dot_lv);
                        }
                    }
                }
            }
        }
        // Registered again on each call. It walks every dot and marks only the one at the new page
        // position, using the same drawable rules as the first drawing.
        pagerAdapter.setPageSelectedListener(new MsgBarAdapter.PageSelectedListener() {
            @Override
            public void onPageSelected(int childPosition) {
                int count = dotContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    View childAt = dotContainer.getChildAt(i);
                    if (i == childPosition) {
                        if (vipIdentity) {
                            childAt.setBackgroundResource(R.drawable.common_travel_super_msg_dot_select_level);
                        } else {
                            if (level == 5 || level == 4) {
                                childAt.setBackgroundResource(R.drawable.common_travel_super_msg_dot_high_select_level);
                            } else {
                                childAt.setBackgroundResource(R.drawable.common_travel_super_msg_dot_select_level);
                            }
                        }
                    } else {
                        if (vipIdentity) {
                            childAt.setBackgroundResource(R.drawable.common_travel_super_msg_dot_lv);
                        } else {
                            if (level == 5 || level == 4) {
                                childAt.setBackgroundResource(R.drawable.common_travel_super_msg_dot_high_lv);
                            } else {
                                childAt.setBackgroundResource(R.drawable.common_travel_super_msg_dot_lv);
                            }
                        }
                    }
                }
            }
        });
    }
}
