/*
 * Card-style marketing message view with a background image over a switcher of VipCardView
 * children. The constructors inflate the layout and size the card before initBase runs. addRollUi
 * advances the switcher, binds the message into the newly shown card, posts a
 * RemoveHandlerCallBackEvent with the display time and loads the card image. showPopup binds into
 * the current card without switching and posts no event.
 */
package branonix.sdk.msgui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import branonix.sdk.msgui.R;
import branonix.sdk.msgui.bean.MsgData;
import branonix.sdk.msgui.event.RemoveHandlerCallBackEvent;
import branonix.sdk.msgui.util.MsgLog;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class VipUiView extends BaseUiView {

    private MsgViewSwitcher viewSwitcher;
    private UXImageView backgroundView;

    public VipUiView(@NonNull Context context) {
        super(context);
        initView();
        initBase();
    }

    public VipUiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initBase();
    }

    public VipUiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initBase();

    }

    private void loadCardImage(MsgData cacaoMessage) {
        // Any failure reading cardImgUrl from the marketing params leaves url empty. The
        // placeholder drawable is stretched with FIT_XY like the loaded image.
        String url = "";
        try {
            JSONObject obj = JSON.parseObject(cacaoMessage.getMarketing().getParams());
            url = obj.getString("cardImgUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageLoader.from(backgroundView)
                .load(url)
                .mode(1)
                .scaleType(ImageView.ScaleType.FIT_XY)
                .placeholder(R.drawable.sdk_msgui_bg_message_driver_special, ImageView.ScaleType.FIT_XY)
                .show();
    }
    @Override
    protected String getMsgType() {
        return "3";
    }

    @Override
    public void addRollUi(final MsgData marketingDataBean) {
        super.addRollUi(marketingDataBean);
        MsgLog.log("MarketingUiView", "addRollUi--- marketing ->" + marketingDataBean);
        // showNext must come before getCurrentView so the message lands in the card now on screen.
        // Every switcher child has to be a VipCardView, or the cast throws.
        viewSwitcher.showNext();
        VipCardView uxRollViewContainer = (VipCardView) viewSwitcher.getCurrentView();
        uxRollViewContainer.bind(marketingDataBean);
        postEvent(new RemoveHandlerCallBackEvent(true, marketingDataBean.getDisplayTime()));
        loadCardImage(marketingDataBean);
    }

    @Override
    public void showPopup(final MsgData marketingDataBean) {
        super.showPopup(marketingDataBean);
        MsgLog.log("MarketingUiView", "popup--- marketing ->" + marketingDataBean);
        // Unlike addRollUi, this path forces the current card visible and posts no removal event.
        viewSwitcher.getCurrentView().setVisibility(VISIBLE);
        VipCardView uxRollViewContainer = (VipCardView) viewSwitcher.getCurrentView();
        uxRollViewContainer.bind(marketingDataBean);
        loadCardImage(marketingDataBean);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    protected void initView() {

        LayoutInflater.from(context).inflate(R.layout.sdk_msgui_card_vip, this, true);
        viewSwitcher = findViewById(R.id.switch_view);
        backgroundView = findViewById(R.id.iv_background);
        View rootView = findViewById(R.id.rootview);
        // The card height keeps a 343:80 ratio to a width equal to DeviceUtil.getWidth() minus 32
        // dp. For example, a width of 984 px gives 984 * 80 / 343 = 229 px after integer division.
        int ration = 343;
        int width = DeviceUtil.getWidth() - SizeUtil.dpToPx(32);
        int height = (width * 80) / ration;

        FrameLayout.LayoutParams rootViewLp = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        rootViewLp.height = height;
        rootView.setLayoutParams(rootViewLp);
    }
}
