/*
 * Shows a bottom image pop-up that can close itself after a countdown. onCreate sizes the
 * background, loads the content's picture and, when an auto-close time is set, shows a skip label
 * and posts countdownTask on it once a second until the count reaches zero. Tapping the image area
 * or the skip label cancels the pending tick and dismisses, and both showing and clicking send
 * tracking events.
 */
package cn.belvivo.common.route.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.track.TrackUtil;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.CommonPopUpInfo;

public class CountdownPopDialog extends UXTempBottomDialog implements View.OnClickListener {
    private TextView skipText;
    private CommonPopUpInfo.Content content;
    /**
     * Seconds left on the skip label; set from the content's auto-close time and lowered only by
     * countdownTask.
     */
    private long countdownSeconds;
    private CommonPopUpInfo.ExtendsMap extendsMap;
    // Ticks once a second, updating the skip label and closing the dialog when it reaches zero
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The count is lowered before it is tested: with an auto-close time of 3 the label
            // reads 3, then 2, then 1, and the third tick reaches 0 and dismisses about 3 seconds
            // after showing.
            countdownSeconds --;
            if(countdownSeconds>0) {
                skipText.setText("跳过 "+countdownSeconds);
                skipText.postDelayed(this,1000);
            }else {
                dismiss();
            }
        }
    };

    public CountdownPopDialog(@NonNull Activity context, CommonPopUpInfo.Content content, CommonPopUpInfo.ExtendsMap extendsMap) {
        super(context);
        this.content = content;
        this.extendsMap = extendsMap;
    }

    private void fitBackgroundSize(View imgBg) {
        try {
            // Width comes from DeviceUtil and the height is 1.25 times it, e.g. 1080 gives 1350;
            // there is no zero check here, and exceptions are printed with the layout size kept.
            int selfHeight = (int) (DeviceUtil.getWidth() * 1.25f);
            ViewGroup.LayoutParams params = imgBg.getLayoutParams();
            params.width = DeviceUtil.getWidth();
            params.height = selfHeight;
            imgBg.setLayoutParams(params);
        } catch (Exception  e) {
            e.printStackTrace();
        }
    }


    @Override
    protected View createContentView() {
        return LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_dialog_cao_cao_60_pop,null,false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.v_click_view || v.getId() == R.id.tv_skip) {
            // Removing the posted tick keeps countdownTask from running again once the dialog has
            // been dismissed.
            skipText.removeCallbacks(countdownTask);
            dismiss();
            TrackUtil.click("F057415");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View flBg = findViewById(R.id.fl_bg);
        fitBackgroundSize(flBg);
        UXImageView ivIcon = findViewById(R.id.ux_icon);
        ImageLoader.from(ivIcon)
                .autoPlay(true).scaleType(ImageView.ScaleType.FIT_XY)
                .url(content.getPicUrl())
                .show();

        skipText = findViewById(R.id.tv_skip);
        findViewById(R.id.v_click_view).setOnClickListener(this);
        // A zero or negative time hides the skip label, so no countdown runs and only the image
        // area closes the dialog.
        if(content.getAutoCloseTime()>0){
            countdownSeconds = content.getAutoCloseTime();
            skipText.setText("跳过 "+countdownSeconds);
            skipText.setVisibility(View.VISIBLE);
            skipText.setOnClickListener(this);
            skipText.postDelayed(countdownTask,1000);
        }else {
            skipText.setVisibility(View.GONE);
        }

        // Exactly one of two show events is sent: the first when extendsMap is present with a
        // driver-level downgrade of 1, the other in every other case, including a null map.
        if(extendsMap!=null && extendsMap.getDriverLevelDowngrade()==1){
            TrackUtil.show("F5793247",null);
        }else{
            TrackUtil.show("F057414",null);
        }
    }
}
