/*
 * Shows marketing messages in a MsgViewSwitcher whose children are MarketingCardView items, with a
 * fireworks image played over them. addRollUi advances the switcher to its other child, binds the
 * message there, posts a RemoveHandlerCallBackEvent with the display time and plays the animation.
 * refreshUi binds the message into the current child without switching. The fireworks play once
 * when the message's animation flag is 1; the pending callback is removed before each repost and
 * on detach.
 */
package branonix.sdk.msgui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import branonix.sdk.msgui.R;
import branonix.sdk.msgui.bean.MsgData;
import branonix.sdk.msgui.event.RemoveHandlerCallBackEvent;
import branonix.sdk.msgui.util.ImmersiveUtil;
import branonix.sdk.msgui.util.MsgLog;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

/**
 * 描述：营销视图UI
 */
public class MarketingUiView extends BaseUiView {
    /**
     * 切换的视图
     */
    private MsgViewSwitcher switcher;
    /**
     * 动态播放图片
     */
    private UXImageView animationImage;


    /**
     * Loads the fireworks drawable into the overlay image and plays it once.
     */
    private Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            if (animationImage == null) return;

            //设置烟花
            animationImage.setVisibility(VISIBLE);
            ImageLoader.from(animationImage)
                    .loadRes(R.drawable.sdk_msgui_fireworks)
                    //播放1次
                    .loopCount(1)
                    .show();
        }
    };

    public MarketingUiView(@NonNull Context context) {
        super(context);
        initViews();
        initBase();
    }

    public MarketingUiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initBase();
    }

    public MarketingUiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initBase();
    }

    /**
     * 播放动画
     */
    private void playAnimation(MsgData msgData, boolean pop){
        // Cancels any play still pending, so quick successive binds do not queue several
        // fireworks.
        animationImage.removeCallbacks(animationRunnable);
        if (msgData.getMarketing().getAnimation() == 1) {
            //延迟后显示动画
            animationImage.postDelayed(animationRunnable, pop && ImmersiveUtil.isImmersive() ? 300 : 0);
        } else {
            //隐藏动画
            animationImage.setVisibility(GONE);
        }
    }

    @Override
    public void addRollUi(MsgData msgData) {
        super.addRollUi(msgData);
        MsgLog.log("MarketingUiView", "addRollUi--- marketing ->" + msgData);
        // setDisplayedChild wraps an index past the last child back to 0, so with two children the
        // cards alternate. The cast below requires every switcher child to be a MarketingCardView.
        switcher.showNext();
        ((MarketingCardView) switcher.getCurrentView()).bindData(msgData);

        //滚动到新view后，修改计时器
        postEvent(new RemoveHandlerCallBackEvent(true, msgData.getDisplayTime()));

        //播放营销消息内部组件的动画
        playAnimation(msgData, false);
    }

    @Override
    public void refreshUi(MsgData msgData) {
        super.refreshUi(msgData);
        MsgLog.log("MarketingUiView", "popup--- marketing ->" + msgData);
        // The current child is made visible again before binding, since a child hidden by the
        // switcher can be left GONE.
        switcher.getCurrentView().setVisibility(View.VISIBLE);
        ((MarketingCardView) switcher.getCurrentView()).bindData(msgData);

        //播放营销消息内部组件的动画
        playAnimation(msgData, true);
    }

    @Override
    protected String getMsgType() {
        return "2";
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending fireworks callback so it does not run after the view has left the
        // window.
        super.onDetachedFromWindow();
        if (animationImage != null) {
            animationImage.removeCallbacks(animationRunnable);
        }
    }

    /**
     * Marketing cards have no click handling here.
     */
    @Override
    public void onClick(View view) {

    }

    protected void initViews() {
        LayoutInflater.from(context).inflate(R.layout.sdk_msgui_card_marketing, this, true);
        switcher = findViewById(R.id.switch_view);
        animationImage = findViewById(R.id.iv_animation_gif);
        // In immersive mode the container's top padding becomes the status bar height, matching
        // the IM card.
        if (ImmersiveUtil.isImmersive()) {
            View content = findViewById(R.id.ll_container);
            content.setPadding(content.getPaddingLeft(), StatusBarUtils.getStatusBarHeight(CommonUtil.getContext()), content.getPaddingRight(), content.getPaddingBottom());
        }
    }
}
