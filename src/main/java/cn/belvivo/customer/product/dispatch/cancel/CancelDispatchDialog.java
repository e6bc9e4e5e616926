/*
 * A bottom sheet that asks the user to confirm cancelling dispatch or to keep waiting. onCreate
 * sizes a header image to the screen width, loads either a remote or a bundled background, and
 * fills the title, subtitle and button labels from DemandCancelInfo. The two action buttons
 * forward to the left and right callbacks of a DialogUtil.ClickListener before dismissing, while
 * close only dismisses.
 */
package cn.belvivo.customer.product.dispatch.cancel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.customer.model.DemandCancelInfo;
import cn.belvivo.vip.R;

public class CancelDispatchDialog extends UXTempBottomDialog implements View.OnClickListener {
    private DemandCancelInfo cancelInfo;
    /**
     * Optional. While it is null, every button just dismisses the sheet.
     */
    private DialogUtil.ClickListener clickListener;
    /**
     * cancelInfo must not be null, because onCreate reads it without a check.
     */
    public CancelDispatchDialog(@NonNull Context context, DemandCancelInfo cancelInfo) {
        super(context);
        this.cancelInfo = cancelInfo;
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.customer_dialog_cancel, null);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_close){
            dismiss();
        }else if(v.getId() == R.id.tv_dispatching_cancel_confirm){
            if(clickListener != null){
                clickListener.onLeftClicked();
            }
            dismiss();
        }else if(v.getId() == R.id.tv_continue_dispatching){
            if(clickListener != null){
                clickListener.onRightClicked();
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UXImageView topIcon = findViewById(R.id.iv_top_cover);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_sub_title = findViewById(R.id.tv_sub_title);
        TextView tv_continue = findViewById(R.id.tv_continue_dispatching);
        TextView tv_dispatching_cancel_confirm = findViewById(R.id.tv_dispatching_cancel_confirm);
        findViewById(R.id.iv_close).setOnClickListener(new ClickProxy(this));
        tv_dispatching_cancel_confirm.setOnClickListener(new ClickProxy(this));
        tv_continue.setOnClickListener(new ClickProxy(this));

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topIcon.getLayoutParams();
        int width = DeviceUtil.getWidth();
        // Keeps a 375:200 aspect ratio against the screen width. For example, a 1080px-wide screen
        // gives 1080*200/375 = 576px.
        int height = width * 200 / 375;
        layoutParams.height = height;
        topIcon.setLayoutParams(layoutParams);

        // An empty backgroundPic falls back to the bundled default cancel image.
        if(TextUtils.isEmpty(cancelInfo.getBackgroundPic())){
            ImageLoader.from(topIcon).setResourceId(R.drawable.customer_img_dispatch_cancel_default).setFadeEnabled(true).show();
        }else{
            ImageLoader.from(topIcon).setUriString(cancelInfo.getBackgroundPic()).setFadeEnabled(true).show();
        }
        tv_title.setText(cancelInfo.getTitle());
        tv_sub_title.setText(cancelInfo.getContent());
        // The subtitle is hidden when there is no content, so it takes no space.
        if(TextUtils.isEmpty(cancelInfo.getContent())){
            tv_sub_title.setVisibility(View.GONE);
        }
        // Without button info, both buttons keep the labels from the layout.
        if(cancelInfo.getButtonInfo() != null){
            tv_dispatching_cancel_confirm.setText(cancelInfo.getButtonInfo().getCancelButton());
            tv_continue.setText(cancelInfo.getButtonInfo().getWaitButton());
        }
    }


    /**
     * Takes effect for any click made after it is set.
     */
    public void setClickListener(DialogUtil.ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
