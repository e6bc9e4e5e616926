/*
 * Home-screen banner that shows a marketing title, subtitle and receive button and, when the
 * content is complete, replaces a left animation view with a bouncing bubble. setDocContent fills
 * the texts from the first two button entries and schedules bubbleAnimRunnable 4 seconds later.
 * That runnable hides the left view, shows the bubble and starts an endless translationY animator
 * held in bubbleAnimator. Attaching to and detaching from the window re-arm or tear down the same
 * runnable and animator. A non-null bubbleAnimator marks the bounce as running, so it is not
 * scheduled again.
 */
package cn.belvivo.customer.product.home.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.module.home.HomeLayoutManager;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.customer.model.UmpMarketingInfo;
import cn.belvivo.vip.R;

public class SignAdView extends FrameLayout implements View.OnClickListener  {
    private UXImageView signIcon;
    private View leftAnimView;
    private TextView bubbleTips;
    private TextView titleTips;
    private TextView subTitleTips;
    private TextView receiveButton;
    /**
     * Kept so onAttachedToWindow can re-arm the bubble after the view is detached and attached
     * again.
     */
    private UmpMarketingInfo.DocContent docContent;
    /**
     * Non-null only while the bounce runs; setDocContent and onAttachedToWindow use it as the
     * guard against scheduling twice.
     */
    private Animator bubbleAnimator;
    private ReceiveClickListener receiveClickListener;

    public interface ReceiveClickListener{
        void onReceiveClick();
    }

    public SignAdView(@NonNull Context context) {
        super(context);
        initLayout(context);
    }

    public SignAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);

    }

    public SignAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);

    }

    private void initLayout(Context context) {
        // Runs from the constructors, so an override of getLayoutId or findViews in a subclass
        // executes before that subclass's own fields are initialized. The override must supply the
        // same view ids that findViews looks up.
        LayoutInflater.from(context).inflate(getLayoutId(),this,true);

        findViews();
    }

    protected void findViews(){
        signIcon = findViewById(R.id.iv_sign_icon);
        leftAnimView = findViewById(R.id.ll_left_anim_view);
        bubbleTips = findViewById(R.id.tv_tips_bubble);
        titleTips = findViewById(R.id.tv_title_tips);
        subTitleTips = findViewById(R.id.tv_sub_title_tips);
        receiveButton = findViewById(R.id.tv_receive);

        receiveButton.setOnClickListener(this);

        // The new home layout adds 10 dp of right padding.
        if (HomeLayoutManager.isNewLayout()){
            setPadding(0,0, DensityUtil.dpToPx(10.0F),0);
        }
    }

    public boolean isBubbleShowing(){
        // While the bubble waits to appear it is INVISIBLE, which counts as not showing here.
        return bubbleTips != null && bubbleTips.getVisibility() == VISIBLE;
    }

    public UXImageView getIvSignIcon(){
        return signIcon;
    }

    protected int getLayoutId() {
        return  R.layout.customer_view_sign_ad;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_receive) {
            // With no listener set, the tap is ignored.
            if (receiveClickListener != null) {
                receiveClickListener.onReceiveClick();
            }

        }
    }

    // 隐藏左侧动画视图，显示气泡并循环上下跳动
    private Runnable bubbleAnimRunnable = new Runnable() {
        @Override
        public void run() {
            leftAnimView.setVisibility(GONE);
            bubbleTips.setVisibility(VISIBLE);

            int duration = 1000;
            // Each 1000 ms cycle moves the bubble 4 dp down and back to 0, and the animation
            // repeats until it is cancelled.
            int offset = DensityUtil.dpToPx(4.0F);
            ObjectAnimator animator = ObjectAnimator.ofFloat(bubbleTips, "translationY",
                    new float[]{0, offset, 0});
            animator.setDuration(duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
            // Storing it marks the bounce as running, so later complete content only updates the
            // texts and does not restart the animation.
            bubbleAnimator = animator;
        }
    };

    /**
     * Null content hides both the left view and the bubble, stops the bounce and clears the
     * pending runnable.
     */
    public void setDocContent(UmpMarketingInfo.DocContent docContent) {
        // Null content returns before the tracking event, so only non-null calls are reported.
        if (docContent == null) {
            this.docContent = null;
            leftAnimView.setVisibility(GONE);
            bubbleTips.setVisibility(INVISIBLE);
            if (bubbleAnimator != null) {
                bubbleAnimator.cancel();
                bubbleAnimator = null;
            }
            removeCallbacks(bubbleAnimRunnable);
            return;
        }

        this.docContent = docContent;
        // A missing title or subtitle keeps whatever text was shown before.
        if (docContent.getMainTitle() != null) {
            titleTips.setText(docContent.getMainTitle().getContent());
        }
        if (docContent.getSubTitle() != null) {
            subTitleTips.setText(docContent.getSubTitle().getContent());
        }
        // The first entry styles the receive button and the second the bubble; further entries are
        // ignored.
        if (docContent.getButtonInfoList() != null) {
            if (docContent.getButtonInfoList().size() > 0) {
                UmpMarketingInfo.ButtonInfo buttonInfo = docContent.getButtonInfoList().get(0);
                receiveButton.setText(buttonInfo.getContent());
                try {
                    // A color string that parseColor rejects is logged, and the previous text
                    // color stays.
                    int fontColor = Color.parseColor(buttonInfo.getFontColor());
                    receiveButton.setTextColor(fontColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (docContent.getButtonInfoList().size() > 1) {
                UmpMarketingInfo.ButtonInfo buttonInfo = docContent.getButtonInfoList().get(1);
                bubbleTips.setText(buttonInfo.getContent());
                try {
                    int fontColor = Color.parseColor(buttonInfo.getFontColor());
                    bubbleTips.setTextColor(fontColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The bounce needs a title, a subtitle and at least two buttons; if it is already running,
        // only the texts above change.
        if (docContent.getMainTitle() != null && docContent.getSubTitle() != null && docContent.getButtonInfoList() != null && docContent.getButtonInfoList().size() >= 2) {
            if (bubbleAnimator == null) {
                leftAnimView.setVisibility(VISIBLE);
                bubbleTips.setVisibility(INVISIBLE);

                // Removing the runnable first keeps at most one pending, so repeated calls restart
                // the 4-second wait instead of stacking runs.
                removeCallbacks(bubbleAnimRunnable);
                postDelayed(bubbleAnimRunnable, 4000);
            }
        } else {
            // Incomplete content tears down any running or pending bounce and hides both the left
            // view and the bubble.
            if (bubbleAnimator != null) {
                bubbleAnimator.cancel();
                bubbleAnimator = null;
            }
            removeCallbacks(bubbleAnimRunnable);

            leftAnimView.setVisibility(GONE);
            bubbleTips.setVisibility(INVISIBLE);
        }

        TrackUtil2.reportEvent("F5742665", null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching clears bubbleAnimator, so a reattached view with complete content again shows
        // the left view and waits 4 seconds before bouncing.
        if (docContent != null && bubbleAnimator == null && docContent.getMainTitle() != null && docContent.getSubTitle() != null && docContent.getButtonInfoList() != null && docContent.getButtonInfoList().size() >= 2) {
            leftAnimView.setVisibility(VISIBLE);
            bubbleTips.setVisibility(INVISIBLE);
            removeCallbacks(bubbleAnimRunnable);
            postDelayed(bubbleAnimRunnable, 4000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the pending runnable first prevents it from starting an animator after detach
        // that nothing would cancel.
        removeCallbacks(bubbleAnimRunnable);
        if (bubbleAnimator != null) {
            bubbleAnimator.cancel();
            bubbleAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    public void setOnReceiveClickListener(ReceiveClickListener receiveClickListener) {
        this.receiveClickListener = receiveClickListener;
    }
}
