/*
 * Shows a collapsible menu of routes next to an arrow icon. collapse fades out the expanded view,
 * fades the arrow back in and shrinks the menu container's width to 0. expand fades the arrow out,
 * then fades the expanded view in and grows the container from 0 to its measured width. A shared
 * animating flag turns either call into a no-op while a transition runs, and each reports its new
 * state through onExpandChanged as soon as it starts. setRoutes rebuilds the rows, records the
 * selected route's id and sizes the container. A tap on a row other than the selected one sends
 * that route to onRouteSelected, while a tap on the expanded view or the arrow sends null.
 */
package cn.belvivo.customer.product.confirm.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.strategy.model.PathResult;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 多条路线选择的菜单，可展开收起
 */
public class SelectRouteMenuView extends FrameLayout implements View.OnClickListener{

    private View menuContainer, expandedView;
    private ImageView arrowIcon;
    private LinearLayout routeContainer;
    /**
     * Last list passed to setRoutes, read by getListSize and getRouteListStr.
     */
    private List<PathResult> routes;
    public MenuListener listener;

    /**
     * Set when a transition begins and cleared by the width animator's end or cancel callbacks.
     */
    private boolean animating;
    /**
     * Id of the route flagged selected in setRoutes; a tap on the row with this id is not
     * reported. A new list with no selected route keeps the old id.
     */
    public String selectedId;

    /**
     * Collapses only while the menu container is visible; collapse's own guards still apply.
     */
    public Runnable autoCollapseTask = new Runnable() {
        @Override
        public void run() {
            if (menuContainer.getVisibility() == VISIBLE) {
                collapse();
            }
        }
    };

    public interface MenuListener{
        void onRouteSelected(PathResult routeInfo);
        void onExpandChanged(boolean isExpanded);
    }

    public SelectRouteMenuView(@NonNull Context context) {
        super(context);
        initView();
    }

    void initView() {
        LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_select_route_menu,
                this, true);
        routeContainer = findViewById(R.id.ll_route_container);
        menuContainer = findViewById(R.id.fl_select_button_container);
        expandedView = findViewById(R.id.fl_select_route);
        arrowIcon = findViewById(R.id.iv_select_route);
        expandedView.setOnClickListener(new ClickProxy(this));
        arrowIcon.setOnClickListener(new ClickProxy(this));
    }

    public void collapse() {
        // A visible arrow is the collapsed state, so there is nothing to collapse.
        if (animating || arrowIcon.getVisibility() == VISIBLE) {
            return;
        }
        animating = true;
        // Stops any fade still running on either view before the new one starts.
        arrowIcon.clearAnimation();
        expandedView.clearAnimation();
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setAnimationListener(new AlphaAnimation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The expanded view leaves the layout only after its 200 ms fade-out ends; then
                // the arrow fades in over 200 ms.
                expandedView.setVisibility(GONE);
                arrowIcon.setVisibility(VISIBLE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
                alphaAnimation.setDuration(200);
                arrowIcon.startAnimation(alphaAnimation);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        expandedView.startAnimation(alphaAnimation);
        // Measures the container for the starting width of the shrink, e.g. 180 px down to 0 over
        // 250 ms, which runs alongside the fade.
        menuContainer.measure(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        ValueAnimator animator = ValueAnimator.ofInt(menuContainer.getMeasuredWidth(), 0);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams parms = menuContainer.getLayoutParams();
                // Each frame writes the animated width into the layout params; setLayoutParams
                // requests a new layout so the change shows.
                parms.width = (Integer) animation.getAnimatedValue();
                menuContainer.setLayoutParams(parms);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The container is hidden only when the shrink finishes; a cancelled shrink just
                // clears the flag and leaves it visible.
                menuContainer.setVisibility(GONE);
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
        // Reported right away, before either animation finishes.
        if (listener != null) {
            listener.onExpandChanged(false);
        }
    }

    public void expand() {
        // A visible expanded view is the expanded state, so there is nothing to expand.
        if (animating || expandedView.getVisibility() == VISIBLE) {
            return;
        }
        animating = true;
        arrowIcon.clearAnimation();
        expandedView.clearAnimation();
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setAnimationListener(new AlphaAnimation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Everything below runs only after the arrow's 200 ms fade-out ends, so here the width
            // growth follows the fade instead of running beside it as in collapse.
            @Override
            public void onAnimationEnd(Animation animation) {
                arrowIcon.setVisibility(GONE);
                expandedView.setVisibility(VISIBLE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
                alphaAnimation.setDuration(200);

                expandedView.startAnimation(alphaAnimation);
                menuContainer.measure(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                // Grows from 0 to the measured width, e.g. 0 to 180 px over 250 ms.
                ValueAnimator animator = ValueAnimator.ofInt(0, menuContainer.getMeasuredWidth());
                animator.setDuration(250);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ViewGroup.LayoutParams parms = menuContainer.getLayoutParams();
                        parms.width = (Integer) animation.getAnimatedValue();
                        menuContainer.setLayoutParams(parms);
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
                // Made visible after the animator starts; its width is driven by the animator's
                // frames.
                menuContainer.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        arrowIcon.startAnimation(alphaAnimation);
        // Reported as soon as the arrow fade begins.
        if (listener != null) {
            listener.onExpandChanged(true);
        }

    }

    public int getListSize() {
        // 0 when no list has been set.
        return routes != null? routes.size() : 0;
    }

    /**
     * Serializes the current route ids as a JSON array with fastjson, e.g. routes with ids "a" and
     * "b" give ["a","b"]; an empty or unset list gives [].
     */
    public String getRouteListStr() {
        List<String> routeIdList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(routes)) {
            for (PathResult route : routes) {
                routeIdList.add(route.getRouteID());
            }
        }
        return JSON.toJSONString(routeIdList);
    }
    public String getSelectId() {
        return selectedId;
    }

    /**
     * Stores the list and clears old rows first; an empty list leaves the container empty and
     * returns before it is resized.
     */
    public void setRoutes(List<PathResult> routeList) {
        routes = routeList;
        routeContainer.removeAllViews();
        if (CollectionUtils.isEmpty(this.routes) || routeContainer == null) {
            return;
        }
        for (int i = 0; i < routes.size(); i++) {
            final PathResult route = routes.get(i);
            View item = LayoutInflater.from(CommonUtil.getContext())
                    .inflate(R.layout.customer_select_route_menu_item,
                    routeContainer, false);
            ImageView icon = item.findViewById(R.id.iv_icon);
            TextView labelTv = item.findViewById(R.id.tv_label);
            View line = item.findViewById(R.id.view_line);
            TextView timeTv = item.findViewById(R.id.tv_estimate_time);
            labelTv.setText(route.getLabel());
            // Here the time gets a 分钟 suffix.
            timeTv.setText(route.getEstimateTime() + "分钟");

            if (route.isRecommendFlag()) {
                icon.setVisibility(VISIBLE);
            } else {
                icon.setVisibility(GONE);
            }
            // The last row hides its divider, so dividers appear only between rows.
            if (i == routes.size() - 1) {
                line.setVisibility(GONE);
            } else {
                line.setVisibility(VISIBLE);
            }
            item.setSelected(route.isSelected());
            // If several routes are flagged selected, the last one's id is kept.
            if (route.isSelected()) {
                selectedId = route.getRouteID();
            }

            item.setOnClickListener(new ClickProxy(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Skips taps on the already selected route; exceptions thrown by the
                        // listener are printed and swallowed.
                        if (listener != null && !TextUtils.equals(route.getRouteID(), selectedId)) {
                            listener.onRouteSelected(route);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
            routeContainer.addView(item);
        }

        // After the rows are added, the container is measured and given that width directly, with
        // no animation.
        menuContainer.measure(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        int measuredWidth = menuContainer.getMeasuredWidth();
        ViewGroup.LayoutParams parms = menuContainer.getLayoutParams();
        parms.width = measuredWidth;
        menuContainer.setLayoutParams(parms);


    }

    @Override
    public void onClick(View view) {
        // Both branches send the same null route; a row tap sends that row's route instead.
        if (view.getId() == R.id.fl_select_route) {
            if (listener != null) {
                listener.onRouteSelected(null);
            }
        } else if (view.getId() == R.id.iv_select_route) {
            if (listener != null) {
                listener.onRouteSelected(null);
            }
        }
    }
    /**
     * true selects the fold drawable and false the change hint.
     */
    public void setRouteIcon(boolean expand) {
        if (arrowIcon != null) {
            arrowIcon.setImageResource(expand ?
                    R.drawable.customer_confirm_icon_map_xuanlu_fold
                    : R.drawable.icon_comfirm_call_route_change_hint);
        }
    }

    public void setSelectRouteListener(MenuListener listener) {
        this.listener = listener;
    }

    public SelectRouteMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectRouteMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
