/*
 * Builds a centred, non-cancelable ad dialog that shows a red packet image sized to the screen.
 * Callers set fields through the chained setters before showing it. onCreate then finds the views,
 * sizes the image and loads the packet's material URL. Tapping the image notifies the click
 * listener and closes the dialog. Tapping the close area only closes it. A failed image load is
 * reported as a tracking event carrying the URL.
 */
package cn.belvivo.common.popup.redpacket;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.ImageResultCallback;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.travel.model.RedPackage;

import java.util.HashMap;

/**
 * 红包广告弹框
 *
 */
public class RedPacketDialog extends UXMiddleDialog implements View.OnClickListener{

    /**
     * 活动ID
     */
    public String activityId;

    /**
     * 订单ID
     */
    public String orderId;
    /**
     * 订单类型
     */
    public int orderType;

    /**
     * Stored by setSource; not read in this class.
     */
    public int source;

    /**
     * Stored by setIndex; not read in this class.
     */
    public int index;

    /**
     * 红包信息
     */
    private RedPackage redPackage;

    private OnImageClickListener clickListener;

    private AdInfo adInfo;


    /**
     * Back press and outside taps cannot close it, so only the close view or an image tap
     * dismisses it.
     */
    public RedPacketDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    /**
     * Sends tracking event F000031 with the failed image URL under key imageURL.
     */
    private void reportImageUrl(String url){
        HashMap<String ,String > hashMap = new HashMap<>();
        hashMap.put("imageURL",url);
        TrackUtil2.trackEvent("F000031",null,hashMap);
    }


    private UXImageView imageView;
    private void initView(){
        imageView = findViewById(R.id.iv_image);
        // Deferred until the view is attached so its layout params exist.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // The image takes 72% of screen width; on a 1080-pixel-wide screen that is 777.6.
                double width = DeviceUtil.getWidth() * 0.72;
                //根据不同型号手机适配宽高,3:4的比例,高为宽的4/3
                layoutParams.width = (int) width;
                // Height is 4/3 of the unrounded width: 777.6/3*4 = 1036.8, truncated to 1036
                // while the width becomes 777.
                layoutParams.height = (int) (width/3*4);
                imageView.setLayoutParams(layoutParams);
            }
        });

        findViewById(R.id.fl_close_view).setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    private void loadImage(){
        HashMap<String, String> map = new HashMap<>();
        map.put("activityId", activityId + "");
        map.put("order", orderId + "");
        map.put("order_type", orderType + "");
        // setRedPackage must be called before the dialog is created, or getMaterialUrl is called
        // on null.
        ImageLoader.from(imageView)
                .enableCache(true)
                .enableAnimation(true)
                .scaleType(ImageView.ScaleType.FIT_XY)
                .placeholder(R.drawable.common_travel_default_logo)
                .error(R.drawable.common_travel_ad_load_fail)
                .load(redPackage.getMaterialUrl())
                .callback(new ImageResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess, String url, String message) {
                        // Only failures are reported, with the URL the loader returns.
                        if(!isSuccess){
                            reportImageUrl(url);
                        }
                    }
                })
                .show();

    }

    /**
     * Setters return this so a caller can chain them before show.
     */
    public RedPacketDialog setAdInfo(AdInfo adInfo){
        this.adInfo = adInfo;
        return this;
    }

    public RedPacketDialog setSource(int source) {
        this.source = source;
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    public void setClickListener(OnImageClickListener listener){
        clickListener =listener;
    }

    public RedPacketDialog setActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }

    public RedPacketDialog setOrderId(String orderId){
        this.orderId = orderId;
        return this;
    }

    public RedPacketDialog setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    public RedPacketDialog setRedPackage(RedPackage redPackage){
        this.redPackage = redPackage;
        return this;
    }

    public RedPacketDialog setIndex(int index) {
        this.index = index;
        return this;
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.common_travel_red_activity, null);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, while the dialog is still showing.
        if(v.getId() == R.id.iv_image){
            if(clickListener != null) clickListener.onImageClick();
            dismiss();
        }else if(v.getId() == R.id.fl_close_view){
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because loadImage targets the imageView it assigns.
        initView();
        loadImage();
    }

    public interface OnImageClickListener{
        void onImageClick();
    }
}
