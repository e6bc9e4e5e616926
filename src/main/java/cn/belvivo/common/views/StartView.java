/*
 * Builds a start button around a LoadingView and drives the surrounding views from the status
 * strings that LoadingView reports. The constructor stacks a BreathView container, a home icon,
 * the LoadingView and a tip TextView. It also installs a status listener that shows or hides the
 * tip and breathing effect, swaps the background, and enables clicks only in NORMAL. A click in
 * NORMAL calls startLoading, which positions the children once from the parent's size and then
 * blocks all touches until stopLoading or reset. setStatusCount waits for the first layout when
 * positions are not yet known.
 */
package cn.belvivo.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belvivo.common.R;

public class StartView extends RelativeLayout implements View.OnClickListener {
    private LoadingView view;
    private ImageView homeIcon;
    /**
     * The breathing view, typed as View but always created as a BreathView, which the listener and
     * release cast back to.
     */
    private View v;
    private RelativeLayout.LayoutParams tipLayoutParams;
    private RelativeLayout.LayoutParams loadingLayoutParams;
    private RelativeLayout.LayoutParams iconLayoutParams;
    private FrameLayout.LayoutParams breathLayoutParams;
    private FrameLayout contener;
    private Drawable originalBackground;
    /**
     * The parent's layout-param height; a non-zero value means layoutViews has already run.
     */
    private int parentHeight;
    private int baseBottomMargin;
    private TextView tipText;
    private StartViewListener listener;
    //点击时的高度
    private float maxHeight = 200;
    /**
     * When true the tip stays invisible even in COUNT; the attribute defaults to true.
     */
    private boolean textGone;
    private boolean touchEnabled = true;

    public interface StartViewListener {
        void onClick(View v);

        void onLoadingEnd();

        void onStatusChanged(String status);
    }

    private String taxiTextColor;
    private String buttonTextColor;
    private String buttonTextColorDisable;

    public StartView(Context context) {
        this(context, null);
    }

    /**
     * 创建loadingview，setText获取text容器；
     * 监听loadingview的状态变化，text出现消失
     */
    public StartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        view = new LoadingView(context);
        // layoutViews sizes the breath view far beyond this layout, so children must be allowed to
        // draw outside its bounds.
        setClipChildren(false);
        // Registers the built-in click handler. Replacing it through setOnClickListener drops the
        // start-loading behaviour of onClick.
        setOnClickListener(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StartView);
        maxHeight = typedArray.getFloat(R.styleable.StartView_mLoadingMaxHeight, 200);
        textGone = typedArray.getBoolean(R.styleable.StartView_textGone, true);
        //透明开始按钮样式支持自定义里面提示的颜色
        float taxiTextSize = typedArray.getFloat(R.styleable.StartView_TaxiTextSize, 15);
        taxiTextColor = typedArray.getString(R.styleable.StartView_TaxiTextColor);
        // taxiTextColor is later passed to Color.parseColor, so it must be a color string that
        // method accepts.
        if (TextUtils.isEmpty(taxiTextColor)) {
            taxiTextColor = "#000000";
        }
        //开始支持自定义按钮文字适配
        float bottonTextSize = typedArray.getFloat(R.styleable.StartView_ButtonTextSize, 15);
        buttonTextColor = typedArray.getString(R.styleable.StartView_ButtonTextColor);
        if (TextUtils.isEmpty(buttonTextColor)) {
            buttonTextColor = "#ffffff";
        }
        buttonTextColorDisable = typedArray.getString(R.styleable.StartView_ButtonTextColorDisable);
        if (TextUtils.isEmpty(buttonTextColorDisable)) {
            buttonTextColorDisable = "#80ffffff";
        }

        //loadingview支持初始化
        view.setBottonTextSize(bottonTextSize);
        view.setBottonTextColor(buttonTextColor);
        view.setLoadingColor(typedArray.getString(R.styleable.StartView_mLoadingColor));
        view.setLoadingAnimalTime(typedArray.getInt(R.styleable.StartView_mLoadingAinimaTime, 150));
        view.setLoadingStartRadiu(typedArray.getFloat(R.styleable.StartView_mLoadingStartRadiu, 3));
        view.setLoadingEndRadiu(typedArray.getFloat(R.styleable.StartView_mLoadingEndRadiu, 5));
        view.setSpace(typedArray.getFloat(R.styleable.StartView_mLoadingSpac, 16));
        view.setSpaceTime(typedArray.getInt(R.styleable.StartView_mLoadingSpacTime, 400));

        typedArray.recycle();

        contener = new FrameLayout(context);
        // Children are added in drawing order, later over earlier: breath container, home icon,
        // loading view, tip text.
        addView(contener);
        //添加呼吸灯
        v = new BreathView(context);
        contener.addView(v);
        // Layout params are read only after addView, which supplies default params to a child
        // added without any; the same holds for each child below.
        breathLayoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
        v.setVisibility(INVISIBLE);

        view.setMaxBottomMargin(maxHeight);
        homeIcon = new ImageView(context);
        homeIcon.setImageResource(R.drawable.map_icon_home);
        addView(homeIcon);
        homeIcon.setVisibility(INVISIBLE);
        iconLayoutParams = (RelativeLayout.LayoutParams) homeIcon.getLayoutParams();
        // -1 is RelativeLayout.TRUE, so the icon and tip are pinned bottom-centre, and layoutViews
        // later lifts them with bottom margins.
        iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        view.setImgView(homeIcon);
        addView(view);
        loadingLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        loadingLayoutParams.height = LayoutParams.MATCH_PARENT;
        loadingLayoutParams.width = LayoutParams.MATCH_PARENT;
        loadingLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        // The XML background is kept so the status listener can restore it in NORMAL and LOADING
        // after clearing it in other states.
        originalBackground = getBackground();

        tipText = new TextView(context);
        tipText.setVisibility(INVISIBLE);
        tipText.setTextSize(taxiTextSize);
        tipText.setGravity(Gravity.CENTER);
        tipText.setPadding(dpToPx(10), 0, dpToPx(10), 0);
        tipText.setTextColor(Color.parseColor(taxiTextColor));
        addView(tipText);
        tipLayoutParams = (RelativeLayout.LayoutParams) tipText.getLayoutParams();
        tipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        tipLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        tipLayoutParams.height = dpToPx(30);
        tipText.setBackgroundResource(R.drawable.common_shap_rect);

        view.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onCountdownFinished() {
                // The end of the loading view's countdown reaches the caller as onLoadingEnd.
                if (listener != null)
                    listener.onLoadingEnd();
            }

            @Override
            public void onStatusChanged(String status) {
                // COUNT shows the tip unless textGone is set; every other status hides it.
                if (!status.equals("COUNT") || textGone) {
                    tipText.setVisibility(INVISIBLE);
                } else
                    tipText.setVisibility(VISIBLE);

                // The breathing effect runs only during COUNT; otherwise it is stopped and removed
                // from layout with GONE.
                if (status.equals("COUNT")) {
                    v.setVisibility(View.VISIBLE);
                    ((BreathView) v).start();
                } else {
                    v.clearAnimation();
                    ((BreathView) v).stopBreath();
                    v.setVisibility(View.GONE);
                }

                if (status.equals("NORMAL") || status.equals("LOADING")) {
                    if (Build.VERSION.SDK_INT >= 16)
                        setBackground(originalBackground);
                    else
                        setBackgroundDrawable(originalBackground);
                } else {
                    if (Build.VERSION.SDK_INT >= 16)
                        setBackground(null);
                    else
                        setBackgroundDrawable(null);

                }
                // Only NORMAL accepts clicks, and setEnabled also switches the button text color.
                if (status.equals("NORMAL")) {
                    setEnabled(true);
                    setClickable(true);
                } else {
                    setEnabled(false);
                    setClickable(false);
                }
                if (listener != null)
                    listener.onStatusChanged(status);
            }
        });
    }

    /**
     * Sets child margins from the parent's size and this view's bottom margin. It needs a parent
     * and RelativeLayout.LayoutParams on this view, or the casts fail. For example, at density 3
     * with maxHeight 200 and bottom margin 0, the icon sits 600 px up and the tip 780 px up.
     */
    private void layoutViews() {
        // Later calls are skipped unless the parent's layout height is 0, so maxHeight changes
        // after the first run do not move the children.
        if (parentHeight != 0)
            return;
        // height px
        View parent = (View) getParent();
        parentHeight = parent.getLayoutParams().height;
        int parentWidth = parent.getLayoutParams().width;
        // 算出外边距
        LayoutParams lp = (LayoutParams) getLayoutParams();
        baseBottomMargin = lp.bottomMargin;
        int baseLeftmMargis = lp.leftMargin;
        int baseStartMargis = lp.rightMargin;

        // 主页图标设置margins
        iconLayoutParams.bottomMargin = dpToPx(maxHeight) + baseBottomMargin;
        // 提示文字偏移
        tipLayoutParams.bottomMargin = dpToPx(maxHeight + 60) + baseBottomMargin;
        contener.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        contener.getLayoutParams().height = LayoutParams.MATCH_PARENT;

        if (breathLayoutParams != null) {
            // The breath view is a centred square of twice (maxHeight + 300) dp plus twice the
            // base margin. For example, maxHeight 200 at density 3 gives 3000 px per side.
            breathLayoutParams.height = dpToPx(maxHeight + 300) * 2 + baseBottomMargin * 2;
            breathLayoutParams.width = dpToPx(maxHeight + 300) * 2 + baseBottomMargin * 2;
            breathLayoutParams.bottomMargin = dpToPx(maxHeight) + baseBottomMargin - ((View) getParent()).getHeight() / 2;
            breathLayoutParams.gravity = Gravity.CENTER;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Once loading has started, events reach neither this view nor its children and are
        // reported as unhandled.
        if (touchEnabled)
            return super.dispatchTouchEvent(ev);
        else
            return touchEnabled;
    }

    public String getStatus() {
        return view.getStatus();
    }

    /**
     * Rounds to the nearest pixel; for example, 10 dp at density 3 gives 30.
     */
    public int dpToPx(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void startLoading() {
        // Margins are set before the loading starts. Touches then stay blocked until stopLoading
        // or reset.
        layoutViews();
        view.startLoading();
        touchEnabled = false;
    }

    @Override
    public void onClick(View v) {
        // Clicks outside NORMAL are ignored, and the caller's onClick fires only after loading has
        // started.
        if (view.getStatus().equals("NORMAL")) {
            startLoading();

            if (listener != null)
                listener.onClick(v);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside NORMAL, touches are consumed without click handling.
        if (!getStatus().equals("NORMAL"))
            return true;
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            view.setBottonTextColor(buttonTextColor);
        } else {
            view.setBottonTextColor(buttonTextColorDisable);
        }
    }

    public void setListener(StartViewListener listener) {
        this.listener = listener;
    }

    public void setLoadingViewText(String text) {
        view.setText(text);
    }

    public void setMaxHeight(float maxHeight) {
        // The value goes straight to the loading view, but the child margins keep the value used
        // by the first layoutViews.
        this.maxHeight = maxHeight;
        view.setMaxBottomMargin(maxHeight);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void setStatusCount(final int count) {
        // Before the first layoutViews, the count waits for the next global layout, when the
        // parent has a size. The listener removes itself so it runs once, using the older method
        // name before API 16.
        if (parentHeight == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    layoutViews();
                    view.setStatusCount(count);
                }
            });
        } else {
            view.setStatusCount(count);
        }
    }

    /** Starts the countdown of setTime's seconds; at 0 the listener's onLoadingEnd is called. */
    public void startCountdown() {
        view.startCountdown();
    }

    /** Ends the loading: back to NORMAL, touches pass again. */
    public void stopLoading() {
        view.stopLoading();
        touchEnabled = true;
    }

    /** Back to the resting button, as before the first startLoading. */
    public void reset() {
        view.resetState();
        touchEnabled = true;
    }

    /** Stops every pending animation and tick when the host page goes away. */
    public void release() {
        // Clearing the listener first stops any status change reported while stopping from
        // reaching the caller; touchEnabled is left unchanged.
        listener = null;
        view.stopLoading();
        ((BreathView) v).stopBreath();
    }

    public void setText(String text) {
        tipText.setText(text);
    }

    public void setTime(int millisInFuture) {
        view.setTime(millisInFuture);
    }

}
