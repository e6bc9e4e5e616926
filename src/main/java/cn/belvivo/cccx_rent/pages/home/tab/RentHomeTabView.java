/*
 * Builds the home tab bar from a list of BizConfigsBean. It adds one RentHomeTabItemView for each
 * item whose path resolves to a Fragment through the Router, registers that path with a
 * FragmentSwitcher, and selects the first tab it added. Selecting a tab switches the fragment with
 * the item stored under key_biz_arguments, flips the selected state of the old and new tab, and
 * moves the indicator under the new tab's label center. The bar also holds the mine entry, which
 * needs a login first, and a dot shown when the operate counts add up to more than zero.
 * initFragmentSwitcher must be called before setData, because setData and selectTab use the
 * switcher.
 */
package cn.belvivo.cccx_rent.pages.home.tab;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.BaseAggreationDTO.BizConfigsBean;
import cn.belvivo.cccx_rent.dto.OrderAggregationDTO.NeedOperateNumBean;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.cccx_rent.utils.LoginUtils;
import cn.belvivo.cccx_rent.utils.UserUtils;

import java.util.List;

public class RentHomeTabView extends LinearLayout {
    private LinearLayout tabContainer;
    private RentHomeTabItemView selectedItem;
    private View indicator;
    private ValueAnimator indicatorAnimator;
    private FragmentSwitcher fragmentSwitcher;
    private View mineDot;

    public RentHomeTabView(Context context) {
        this(context, null);
    }

    public RentHomeTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentHomeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_home_tab_layout, this, true);
        tabContainer = findViewById(R.id.rent_tab_container);
        indicator = findViewById(R.id.rent_home_tab_indicator);
        mineDot = findViewById(R.id.iv_dot_tab_menu_mine);
        findViewById(R.id.home_tab_menu_mine).setOnClickListener(onMineClickListener);

        setClickable(false);
    }

    /**
     * Must be called before setData, which registers paths with this switcher and selects the
     * first tab through it.
     */
    public void initFragmentSwitcher(Fragment parent, @IdRes int containerId) {
        fragmentSwitcher = new FragmentSwitcher(parent, containerId);
    }

    public void setData(List<BizConfigsBean> data) {
        // A null or empty list returns at once and leaves the current tabs as they are.
        if (null == data || data.size() == 0) {
            return;
        }

        tabContainer.removeAllViews();
        for (int i = 0, size = data.size(); i < size; i++) {
            BizConfigsBean item = data.get(i);
            // Items without a path are skipped, since the path is both the route to check and the
            // key the switcher uses.
            if (TextUtils.isEmpty(item.getBizPath())) {
                continue;
            }
            // 过滤掉没登记注册的模块
            if (null == ((Fragment) Router.dispatch(Uri.parse(item.getBizPath())))) {
                continue;
            }
            fragmentSwitcher.register(item.getBizPath());
            RentHomeTabItemView itemView = new RentHomeTabItemView(getContext());
            itemView.setData(item);
            itemView.setOnTabItemClickListener(new RentHomeTabItemView.OnTabItemClickListener() {
                @Override
                public void onTabItemClick(RentHomeTabItemView itemView, BizConfigsBean item) {
                    onTabClick(item, itemView);
                }
            });
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The first tab gets no margin, and each later tab gets a -12dp left margin so it
            // overlaps the one before. For three tabs the margins are 0, -12dp and -12dp.
            layoutParams.leftMargin = -DensityUtil.dp2px(tabContainer.getChildCount() == 0 ? 0.0F : 12.0F);
            tabContainer.addView(itemView, layoutParams);
            // The child count is 1 only right after the first accepted item is added, so skipped
            // items do not change which tab is selected first. On a rebuild, the tab that was
            // selected before is passed in as the old item and gets deselected.
            if (1 == tabContainer.getChildCount()) {
                selectTab(item, itemView, selectedItem);
            }
        }
    }

    private void onTabClick(BizConfigsBean item, RentHomeTabItemView itemView) {
        // Only biz types 1 and 2 send a click event, and other types send none.
        if (1 == item.getBizType()) {
            StatTracker.onClick("MD00001", null);
        } else if (2 == item.getBizType()) {
            StatTracker.onClick("MS00001", null);
        }

        // Clicking the tab that is already selected only sends the event. It does not switch
        // fragments again.
        if (itemView != selectedItem) {
            selectTab(item, itemView, this.selectedItem);
        }
    }

    private void selectTab(BizConfigsBean item, RentHomeTabItemView newItem,
                           RentHomeTabItemView oldItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_biz_arguments", item);
        fragmentSwitcher.switchTo(item.getBizPath(), bundle);
        newItem.setSelected(true);
        if (null != oldItem) {
            oldItem.setSelected(false);
        }
        // The indicator is moved before selectedItem is updated, though it only reads the new
        // item.
        moveIndicatorTo(newItem);
        selectedItem = newItem;
    }

    private void moveIndicatorTo(RentHomeTabItemView itemView) {
        // Any animation still running is stopped and dropped, so two animators never move the
        // indicator at the same time.
        if (null != indicatorAnimator) {
            indicatorAnimator.setDuration(0);
            indicatorAnimator.cancel();
            indicatorAnimator = null;
        }
        // While the indicator is still hidden, its first placement waits for the next layout pass
        // so the measured widths and positions are real. It then jumps straight to the target and
        // shows the indicator. The listener removes itself so this happens only once.
        if (indicator.getVisibility() != VISIBLE) {
            indicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    indicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int toX = itemView.getTabCenterX() - indicator.getMeasuredWidth() / 2;
                    indicator.setTranslationX(toX);
                    indicator.setVisibility(VISIBLE);
                }
            });
        } else {
            indicatorAnimator = ValueAnimator.ofFloat(0, 1);
            indicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The target is worked out again on every frame, so it follows the tab even if
                    // the layout changes during the animation.
                    int toX = itemView.getTabCenterX() - indicator.getMeasuredWidth() / 2;
                    float factor = (float) animation.getAnimatedValue();
                    float currX = indicator.getTranslationX();
                    // Each frame moves the indicator by the animated fraction of the distance
                    // still left. For example, from 0 toward 100 at a value of 0.5 it goes to 50,
                    // at 0.8 it goes to 50 + 0.8 × 50 = 90, and at 1 it reaches 100.
                    float newX = currX + factor * (toX - indicator.getTranslationX());
                    indicator.setTranslationX(newX);
                }
            });
            indicatorAnimator.setStartDelay(50);
            indicatorAnimator.start();
        }
    }

    private OnClickListener onMineClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            StatTracker.onClick("M000134", null);
            // A logged-in user opens the user center right away. Otherwise the same route is
            // opened in the callback that runs after login.
            if (UserUtils.isLogin()) {
                Router.build("/rent/ucenter").navigation();
            } else {
                LoginUtils.loginThen(new Runnable() {
                    @Override
                    public void run() {
                        Router.build("/rent/ucenter").navigation();
                    }
                });
            }
        }
    };

    public void updateOperateDot(NeedOperateNumBean detailDTO) {
        // A null bean hides the dot, and any other bean lets the counts decide.
        if (detailDTO == null) {
            hideOperateDot();
        } else {
            showOperateDot(detailDTO);
        }
    }

    public void showOperateDot(NeedOperateNumBean needOperateNumBean) {
        int acOrder = needOperateNumBean.getAcBillNum() + needOperateNumBean.getVioBillNum();
        int vioOrder = needOperateNumBean.getNeedOperVioNum() + needOperateNumBean.getRejectVioNum();
        // The four counts are added up, and any total above zero shows the dot. For example, one
        // bill and no violations gives 1 and shows it, while all zeros hide it.
        if (acOrder + vioOrder > 0) {
            mineDot.setVisibility(VISIBLE);
        } else {
            mineDot.setVisibility(GONE);
        }
    }

    public void hideOperateDot() {
        mineDot.setVisibility(GONE);
    }
}
